package app.media

import kotlin.math.roundToInt

object NumberFormatter {
    // To the nearest whole number: 124.9 gives "125".
    @JvmStatic
    fun formatNumber(value: Double): String = value.roundToInt().toString()

    // To the nearest whole number, e.g. a 61.4 s video length gives 61.
    @JvmStatic
    fun roundToInt(value: Double): Int = value.roundToInt()

    // To one decimal place: -0.333 gives -0.3, 2.8 stays 2.8.
    @JvmStatic
    fun roundValue(value: Float): Float = (value * 10).roundToInt() / 10f
}
