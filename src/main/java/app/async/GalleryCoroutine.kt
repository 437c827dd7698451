package app.async

import android.graphics.BitmapFactory
import com.norteto.gallery.photo.activity.MainActivity
import com.norteto.gallery.photo.activity.show.ActivityPanorama
import app.media.ContextUtils
import app.media.ViewUtils
import app.media.model.Medium
import app.topics.TopicsFacade
import topics.api.TopicsRequest
import photo.grid.FilterImagesLoader
import photo.grid.GridSizeView
import photo.grid.RecentDaysSection
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Before a new avatar crop is written into files/other, drops the earlier crops there; the avatar in use
// (pref "avatar") stays until the new crop replaces it.
// Kind 27: the featured photos of the Collections tab (FilterImagesLoader).
// Kind 28: the recent-days row of the Collections tab, the newest photo of each day, newest day first.
// Kind 20: ActivityPanorama's image, decoded from its path off the main thread and handed to the panorama view.
class GalleryCoroutine(
    private val first: Any?,
    private val second: Any?,
    private val unused: Any?,
    private val kind: Int
) : suspend (CoroutineScope) -> Unit {
    /** The block's value for an async start: kind 15 (TopicsFacade's request) gives the topics response. */
    suspend fun produce(scope: CoroutineScope): Any? {
        if (kind == 15) return (first as TopicsFacade).impl.fetchTopics(second as TopicsRequest)
        invoke(scope)
        return Unit
    }

    override suspend fun invoke(scope: CoroutineScope) {
        if (kind == 27) {
            // The Collections tab's featured row: the photos FilterImagesLoader picks, or the row
            // hidden when there are none.
            val row = first as GridSizeView
            val featured = withContext(Dispatchers.IO) { FilterImagesLoader(row, second as List<Medium>).run() }
            if (featured.isEmpty()) ViewUtils.hide(row.host) else {
                ViewUtils.show(row.host)
                row.adapter.updateItems(featured)
            }
            return
        }
        if (kind == 28) {
            val row = first as RecentDaysSection
            val days = withContext(Dispatchers.Default) {
                (second as List<Medium>).sortedByDescending { it.dateMillis() }.distinctBy { it.dateString() }
            }
            if (days.isEmpty()) ViewUtils.hide(row.host) else {
                ViewUtils.show(row.host)
                row.adapter.updateItems(days)
            }
            return
        }
        if (kind == 20) {
            val bitmap = withContext(Dispatchers.IO) { BitmapFactory.decodeFile(second as String) }
            (first as ActivityPanorama).plManager.setPanorama(bitmap)
            return
        }
        val directory = first as File
        val activity = second as MainActivity
        val avatar = ContextUtils.getImageLoader(activity).prefs.getString("avatar", null)
        withContext(Dispatchers.IO) {
            directory.listFiles()?.forEach { file ->
                if (file.isFile && file.absolutePath != avatar) file.delete()
            }
        }
    }
}
