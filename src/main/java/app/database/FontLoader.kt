package app.database

import android.graphics.Typeface
import androidx.annotation.RequiresApi

/** Font calls that exist from Android 9 (API 28) on. */
@RequiresApi(28)
object FontLoader {
    // Sans serif at weight 500 (medium), upright.
    @JvmStatic
    fun loadMediumWeight(): Typeface = Typeface.create(Typeface.SANS_SERIF, 500, false)
}
