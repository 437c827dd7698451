package actions

import androidx.lifecycle.lifecycleScope
import app.album2.AlbumMediumCrossRef
import app.media.ContextUtils
import com.norteto.gallery.photo.activity.show.ActivityShowAlbum
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * What the add-photos sheet hands its picked ids to (kind 7, the album screen): the photos join the album
 * shown, then the album reloads.
 */
class ActionCallback(@JvmField val kind: Int, @JvmField val owner: Any?) : (ArrayList<Long>) -> Any? {
    override fun invoke(ids: ArrayList<Long>): Any? {
        val activity = owner as ActivityShowAlbum
        val albumId = activity.listManager.albumId ?: return null
        return activity.lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                ContextUtils.getMediaDao(activity).insertCrossRefs(ids.map { AlbumMediumCrossRef(albumId = albumId, mediaStoreId = it) })
            }
            activity.selectAlbum(albumId)
        }
    }
}
