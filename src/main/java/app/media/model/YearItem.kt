/*
 * Pairs a year number with its list of media as a gallery entry.
 */
package app.media.model

data class YearItem(val year: Int, val photos: List<Medium>) : GalleryItem() {
}
