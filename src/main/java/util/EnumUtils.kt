package util

/** Small helpers the query code calls. */
object EnumUtils {
    /** A StringBuilder that starts with [text]. */
    @JvmStatic
    fun builderOf(text: String): StringBuilder = StringBuilder(text)
}
