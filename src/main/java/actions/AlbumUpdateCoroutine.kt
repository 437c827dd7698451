/*
 * Writes an album's metadata and media ids back through the album DAO, with an optional UI refresh
 * afterwards. Case 0 does only the database update on whatever context calls it. Any other case
 * runs a case-0 copy of itself on Dispatchers.IO, waits for it, and then refreshes the main
 * content adapter's sections back on the caller's context.
 */
package actions

import androidx.lifecycle.lifecycleScope
import app.album2.AlbumWithMedia
import app.media.ContextUtils
import com.norteto.gallery.photo.activity.MainActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class AlbumUpdateCoroutine(
    private val caseIndex: Int,
    private val activity: MainActivity,
    private val album: AlbumWithMedia,
    private val photoIds: ArrayList<Long>,
    private val photos: List<Long>,
) {
    fun launchIn(scope: CoroutineScope) = scope.launch { run() }

    suspend fun run() {
        when (caseIndex) {
            0 -> {
                val albumInfo = album.album
                ContextUtils.getAlbumDao(activity).updateAlbum(
                    albumInfo.albumId,
                    albumInfo.preview,
                    albumInfo.name,
                    albumInfo.content,
                    albumInfo.buildSearchStr(),
                    photoIds,
                    photos,
                )
            }
            else -> {
                // The copy shares this instance's album and both id lists, so the write matches
                // what case 0 would do when called directly.
                withContext(Dispatchers.IO) {
                    AlbumUpdateCoroutine(
                        caseIndex = 0,
                        activity = activity,
                        album = album,
                        photoIds = photoIds,
                        photos = photos,
                    ).run()
                }
                // This runs only after the IO update has returned, so the refreshed sections read
                // the updated album; when contentAdapter is null, no refresh happens.
                activity.contentAdapter?.refreshSections(activity.lifecycleScope)
            }
        }
    }
}
