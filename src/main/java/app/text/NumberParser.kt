package app.text

object NumberParser {
    @JvmStatic
    fun parseFloatOrNull(value: String): Float? = value.toFloatOrNull()

    // Whether the text reads as a decimal number.
    @JvmStatic
    fun isNumber(value: String): Boolean = value.toDoubleOrNull() != null
}
