/*
 * Handles a callback result for the album screen, chosen by kind. With kind 0 the first argument
 * is a Boolean: true opens the album id from the intent, and false shows a storage-permission
 * toast and closes the screen. Any other kind casts the arguments to an album and an id list and
 * saves them on the activity's lifecycle scope.
 */
package app.gallery.delete

import androidx.lifecycle.lifecycleScope
import app.album2.AlbumWithMedia
import com.norteto.gallery.photo.R
import com.norteto.gallery.photo.activity.show.ActivityShowAlbum
import utils.showToastResource
import kotlinx.coroutines.launch

class AlbumActionHandler(private val album: ActivityShowAlbum, private val kind: Int) : (Any?, Any?) -> Unit {
    override fun invoke(p1: Any?, p2: Any?) {
        if (kind == 0) {
            if (p1 as Boolean) {
                val itemId = album.intent.getLongExtra("data_intent", -1)

                // The extra defaults to -1, so an intent without an album id closes the screen
                // instead of selecting one.
                if (itemId == -1L) {
                    album.finish()
                } else {
                    album.selectAlbum(itemId)
                }
            } else {
                album.showToastResource(R.string.no_storage_permissions)
                album.finish()
            }
        }
        else {
            val mediaItem = p1 as AlbumWithMedia
            val items = p2 as ArrayList<Long>

            album.lifecycleScope.launch {
                AlbumSaveCoroutine(album, mediaItem, items).saveAndFinish()
            }
        }
    }
}
