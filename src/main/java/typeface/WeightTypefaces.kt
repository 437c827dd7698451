package typeface

import android.graphics.Typeface
import android.os.Build
import androidx.annotation.RequiresApi

/** Sans-serif at a given weight (100..900), one typeface per weight. */
object WeightTypefaces {
    private val cache = HashMap<Int, Typeface>()

    @RequiresApi(Build.VERSION_CODES.P)
    @JvmStatic
    fun forWeight(weight: Int): Typeface =
        cache.getOrPut(weight) { Typeface.create(Typeface.SANS_SERIF, weight, false) }
}
