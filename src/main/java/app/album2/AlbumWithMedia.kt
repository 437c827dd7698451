/*
 * Pairs an album with its media; the preview falls back to the last medium, or null.
 */
package app.album2

import app.media.model.Medium

data class AlbumWithMedia(
    val album: Album,

    val media: List<Medium>
) {
    fun findPreviewMedia() = media.find { it.mediaStoreId == album.preview } ?: media.lastOrNull()
}
