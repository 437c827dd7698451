/*
 * Hands out bold sans-serif by asking WeightTypefaces for weight 700, so repeat calls get its one
 * cached instance.
 */
package typefaces

import android.graphics.Typeface
import android.os.Build
import androidx.annotation.RequiresApi
import typeface.WeightTypefaces

/** The text field's typeface: bold (700) sans-serif. */
object TypefaceUtils {
    @RequiresApi(Build.VERSION_CODES.P)
    @JvmStatic
    fun createTypeface(): Typeface = WeightTypefaces.forWeight(700)
}
