package app.callback

import android.view.View
import app.album.PreviewAlbum
import app.album2.Album

/** What an album row reports: a tap opens the album, a long press its menu. */
interface AlbumActionListener {
    fun onAlbumClick(album: Album)

    fun onAlbumMenuClick(album: PreviewAlbum, view: View)
}
