/*
 * Wraps an array as a fixed-size List backed by that same array.
 */
package app.util

object ArraysKt {
    @JvmStatic
    fun <T> listOf(elements: Array<T>): List<T> = elements.asList()
}
