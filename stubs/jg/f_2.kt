// kotlin.text's findAnyOf under the obfuscated build's name (q = the first of several strings found
// from startIndex, with its position).
package jg

object f_2 {
    @JvmStatic
    fun q(text: CharSequence, strings: Collection<*>, startIndex: Int): Pair<Int, String>? =
        text.findAnyOf(strings.map { it as String }, startIndex, false)
}
