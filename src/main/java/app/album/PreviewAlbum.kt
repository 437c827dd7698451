/*
 * Pairs an album with an optional preview medium and a size count, with a custom debug string.
 */
package app.album

import app.album2.Album
import app.media.model.Medium

data class PreviewAlbum(val preview: Medium?, val album: Album, val sizeAlbum: Int) {
    override fun toString(): String {
        return "ItemPreviewAlbum(preview=$preview, album=$album, sizeAlbum=$sizeAlbum)"
    }
}
