/*
 * Links a list of media items to one album by writing one cross-reference row per item through the
 * media DAO, then refreshes the main screen.
 */
package actions

import app.album2.AlbumMediumCrossRef
import androidx.lifecycle.lifecycleScope
import com.norteto.gallery.photo.R
import com.norteto.gallery.photo.activity.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.media.model.Medium
import utils.getMediaDao
import utils.showToastResource

class AddPhotosToAlbumJob(private val activity: MainActivity, private val list: List<Medium>, private val albumId: Long) {

    suspend fun insertCrossRefs() {
        val crossRefs = list.map { item ->
            AlbumMediumCrossRef(albumId = albumId, mediaStoreId = item.mediaStoreId)
        }
        activity.getMediaDao().insertCrossRefs(crossRefs)
    }

    suspend fun addToAlbum() {
        // Only the insert runs on the IO dispatcher; the UI calls after this block run back on the
        // caller's context, once the insert has finished.
        withContext(Dispatchers.IO) {
            insertCrossRefs()
        }
        activity.contentAdapter?.refreshSections(activity.lifecycleScope)
        activity.galleryView.setSelectionMode(false)
        activity.showToastResource(R.string.complete)
    }
}
