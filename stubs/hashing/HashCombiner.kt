// Stand-in for the compiler's string-concatenation helper that the merged Shimmer code calls.
package hashing

object HashCombiner {
    @JvmStatic
    fun concat(text: String, value: Long): String = text + value
}
