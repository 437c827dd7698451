package app.gallery

import android.view.View
import app.album.PreviewAlbum
import app.album.listener.AlbumChosenListener
import app.album.listener.ClickCallback

/** A memory card: kind 0 (the play button) plays it as a slideshow, 1 (the cover) opens it. */
class MemoryClickListener(val callback: ClickCallback, val item: PreviewAlbum, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> (callback as AlbumChosenListener).onAlbumChosen(item.album)
            else -> callback.onSelect(item)
        }
    }
}
