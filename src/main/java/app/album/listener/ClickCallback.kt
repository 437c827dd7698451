package app.album.listener

import app.album.PreviewAlbum

/** A tapped album card (memories, trips). */
interface ClickCallback {
    fun onSelect(preview: PreviewAlbum)
}
