/*
 * Wraps a single Medium so it can appear as a gallery entry.
 */
package app.media.model

data class PhotoItem(val medium: Medium) : GalleryItem() {
}
