/*
 * Caches two typefaces in a map of weak references keyed by string, so each getter returns the
 * stored instance while it is still reachable and otherwise builds a new one and stores a fresh
 * weak reference to it.
 */
package app.media2

import android.content.Context
import android.graphics.Typeface
import android.os.Build
import app.database.FontLoader
import java.lang.ref.WeakReference
import java.util.LinkedHashMap

object FontCache {
    val fontCache = LinkedHashMap<String, WeakReference<Typeface>>()

    fun getBoldSansSerif(): Typeface {
        val existing = fontCache["font500"]?.get()
        if (existing != null) {
            return existing
        }
        // From API 28 the medium weight comes from FontLoader; older versions fall back to bold
        // sans-serif (style 1 is Typeface.BOLD).
        val created = if (Build.VERSION.SDK_INT >= 28) {
            FontLoader.loadMediumWeight()
        } else {
            Typeface.create(Typeface.SANS_SERIF, 1)
        }
        fontCache["font500"] = WeakReference(created)
        return created
    }

    fun getMediumFont(context: Context): Typeface {
        val existing = fontCache["fonts/font_medium.otf"]?.get()
        if (existing != null) {
            return existing
        }
        val created = Typeface.createFromAsset(context.assets, "fonts/font_medium.otf")
        fontCache["fonts/font_medium.otf"] = WeakReference(created)
        return created
    }
}
