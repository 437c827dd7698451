// The clamp that zoomlayout's pan code uses (Kotlin's coerceIn there) under the obfuscated build's name: value
// kept within min..max.
package app.media

object MathUtils {
    @JvmStatic
    fun clamp(value: Float, min: Float, max: Float): Float = if (value < min) min else if (value > max) max else value
}
