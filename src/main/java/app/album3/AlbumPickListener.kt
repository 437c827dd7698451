package app.album3

import android.view.View
import app.album.PreviewAlbum
import app.album2.Album
import app.callback.AlbumActionListener

/** Album taps in the album picker: a tap picks the album; a long press does nothing there. */
class AlbumPickListener(private val picker: AlbumPickerFragment) : AlbumActionListener {
    override fun onAlbumClick(album: Album) = picker.onAlbumPicked(album.albumId)

    override fun onAlbumMenuClick(album: PreviewAlbum, view: View) {
    }
}
