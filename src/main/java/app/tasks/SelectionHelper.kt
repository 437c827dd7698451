/*
 * The four methods make the same call under different names, so a caller can use whichever name it
 * already knows.
 */
package app.tasks

/** A read-only list holding one element (kotlin's listOf). */
object SelectionHelper {
    @JvmStatic
    fun <T> listOf(element: T): List<T> = kotlin.collections.listOf(element)

    @JvmStatic
    fun <T> asList(element: T): List<T> = kotlin.collections.listOf(element)

    @JvmStatic
    fun <T> singletonList(element: T): List<T> = kotlin.collections.listOf(element)

    @JvmStatic
    fun <T> selectionOf(element: T): List<T> = kotlin.collections.listOf(element)
}
