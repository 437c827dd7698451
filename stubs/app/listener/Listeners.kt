package app.listener

import android.view.View
import app.album.PreviewAlbum
import app.album2.Album

/** A tapped trip card and its options button. */
interface PreviewListener {
    fun onPreviewClick(preview: PreviewAlbum)
    fun onPreviewOptions(preview: PreviewAlbum, view: View)
}
