package callbacks

import actions.MediaActionHandler
import android.view.View
import app.album.PreviewAlbum
import app.album2.Album
import app.callback.AlbumActionListener
import photo.grid.RecyclerSizeView

/**
 * The album rows of a Collections section (kind 22): a tap opens the album, a long press shows its menu, both
 * through the section's MediaActionHandler, as TaggedHolder 15 and 16 do for the other album sections.
 */
class ItemClickCallback(@JvmField val kind: Int, @JvmField val section: RecyclerSizeView) : AlbumActionListener {
    override fun onAlbumClick(album: Album) {
        (section.settings as MediaActionHandler?)?.openAlbum(album)
    }

    override fun onAlbumMenuClick(album: PreviewAlbum, view: View) {
        (section.settings as MediaActionHandler?)?.showAlbumMenu(album, view)
    }
}
