/*
 * Writes an album's preview, name, content, search text and media lists through MediaDao. It
 * writes directly when miscKind is 0, or otherwise re-runs itself as kind 0 on the IO dispatcher
 * and then refreshes the activity's content adapter.
 */
package actions

import app.media.ContextUtils
import androidx.lifecycle.lifecycleScope
import app.album.PreviewAlbum
import com.norteto.gallery.photo.activity.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MediaSyncCoroutine(
    private val miscKind: Int,
    private val context: MainActivity,
    private val page: PreviewAlbum,
    private val mediaList: ArrayList<Long>,
    private val allowDustIn: List<Long>
) {

    suspend fun run() {
        // Kind 0 does the dao write on whatever dispatcher calls it; every other kind takes the IO
        // path below.
        if (miscKind == 0) {
            val album = page.album
            ContextUtils.getMediaDao(context).updateAlbumMedia(
                album.albumId,
                album.preview,
                album.name,
                album.content,
                album.buildSearchStr(),
                mediaList,
                allowDustIn
            )
            return
        }
        // withContext suspends until the nested write returns, then resumes on the caller's
        // dispatcher for the refresh.
        withContext(Dispatchers.IO) {
            MediaSyncCoroutine(
                0,
                context,
                page,
                mediaList,
                allowDustIn
            ).run()
        }
        // This runs only after the write finishes, and it is skipped when no collections view is set.
        val hbb = context.contentAdapter
        hbb?.refreshSections(context.lifecycleScope)
    }
}
