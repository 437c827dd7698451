/*
 * Runs the ActivityShow updates that touch storage: checking panorama state, recording a new
 * edited copy's path, and refreshing the visible page after an edit. refreshPreview saves the path
 * on the IO dispatcher, then, back in the caller's context, redraws the current pager fragment and
 * its preview item.
 */
package app.gallery.delete

import androidx.room.util.performSuspending
import app.ads.BackgroundTask
import app.database.dao.AlbumLoadTask
import app.media.ContextUtils
import app.media.ViewUtils
import com.norteto.gallery.photo.activity.show.ActivityShow
import gallery.viewer.PhotoPageFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

/** Suspend functions used by ActivityShow. */
object ShowUpdateCoroutine {
    suspend fun loadPanoramaState(activity: ActivityShow) {
        // BackgroundTask runs as the withContext block on IO. The button is updated from
        // hasPanorama only after that block finishes.
        withContext(Dispatchers.IO, BackgroundTask(activity, null, 4))
        ViewUtils.setEnabledVisible(activity.binding.panoramaButton, activity.hasPanorama)
    }

    suspend fun saveEditedPath(activity: ActivityShow): Unit? {
        val medium = activity.lastMedium ?: return null
        // drop the previous edited copy before storing the new one
        if (!medium.pathEdit.isNullOrEmpty()) {
            val editPath = medium.pathEdit!!
            val file = File(editPath)
            if (file.exists()) file.delete()
        }
        // pathEdit is replaced in memory first; AlbumLoadTask then writes the same path for the
        // medium's mediaStoreId.
        medium.pathEdit = activity.pendingTitle
        val memoryDao = ContextUtils.getMemoryDao(activity)
        val id = medium.mediaStoreId
        val path = activity.pendingTitle
        performSuspending(memoryDao.database, false, true, AlbumLoadTask(path, id))
        return Unit
    }

    suspend fun refreshPreview(activity: ActivityShow) {
        withContext(Dispatchers.IO) {
            saveEditedPath(activity)
        }
        val medium = activity.lastMedium
        if (medium != null) {
            val adapter = activity.pagerAdapter
            if (adapter != null) {
                val pos = activity.binding.viewPager.currentItem
                // The fragment is looked up by the item id of the current position. If no fragment
                // exists yet, only the preview item is refreshed.
                val page = adapter.fragments.get(adapter.getItemId(pos)) as PhotoPageFragment?
                page?.showMedium(medium)
            }
        }
        activity.previewAdapter?.notifyItemChanged(activity.binding.viewPager.currentItem)
    }
}
