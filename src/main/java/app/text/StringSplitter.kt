package app.text

object StringSplitter {
    // The text split at each delimiter, all parts kept (limit is not used).
    @JvmStatic
    fun split(text: CharSequence, delimiters: Array<String>, limit: Int): List<String> = text.split(*delimiters)

    // The first position from startIndex where one of the strings occurs, with that string.
    @JvmStatic
    fun findFirstOf(text: CharSequence, strings: Collection<String>, startIndex: Int): Pair<Int, String>? =
        text.findAnyOf(strings, startIndex)

    // The text without leading and trailing whitespace.
    @JvmStatic
    fun strip(text: CharSequence): CharSequence = text.trim()
}
