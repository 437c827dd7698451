package util

/** Kotlin's lazy under the name GalleryScreenModule uses. */
object LazyValues {
    fun <T> create(initializer: () -> T): Lazy<T> = lazy(initializer)
}
