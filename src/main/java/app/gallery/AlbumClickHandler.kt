package app.gallery

import android.view.View
import app.album.PreviewAlbum
import app.callback.AlbumActionListener
import app.dispatch2.MultiRoleDelegate

/** A tap on an album: roles 0 and 1 come from the all-albums list, 2 from the collections rows. */
class AlbumClickHandler(val listener: Any, val item: PreviewAlbum, val role: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (role) {
            0, 1 -> (listener as MultiRoleDelegate).onAlbumClick(item.album)
            else -> (listener as AlbumActionListener).onAlbumClick(item.album)
        }
    }
}
