// Play services' Preconditions under the obfuscated build's name: i = checkNotNull(value, message), h = checkNotNull.
package i8

object z_2 {
    @JvmStatic
    fun i(value: Any?, message: Any): Any = value ?: throw NullPointerException(message.toString())

    @JvmStatic
    fun h(value: Any?): Any = value ?: throw NullPointerException("null reference")
}
