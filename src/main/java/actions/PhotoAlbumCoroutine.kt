/*
 * Carries out album actions from a preview, chosen by caseIndex: loading media ids or paths,
 * clearing an album's media, toggling its favorite flag, opening the add-photo or edit sheets, and
 * sharing files. Cases 0, 2, 4, 6 and 8 touch only the DAO. The odd cases and the default case
 * wait for that result and then update the UI or open a sheet. launchIn starts run in the given
 * scope and discards the result.
 */
package actions

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import app.album.PreviewAlbum
import app.album3.AddPhotoAlbumBottomSheet
import app.album3.EditAlbumFragment
import app.media.ActivityHelper
import app.media.ContextUtils
import com.norteto.gallery.photo.activity.MainActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class PhotoAlbumCoroutine(
    private val caseIndex: Int,
    private val albumItem: PreviewAlbum,
    private val activity: MainActivity,
) {
    fun launchIn(scope: CoroutineScope) = scope.launch { run() }

    // Odd cases run on the caller's context and hand their database work to the even case just before them on Dispatchers.IO.
    suspend fun run(): Any? = when (caseIndex) {
        // Cases 0 and 4 do the same lookup; case 1 delegates to 0 and case 5 delegates to 4.
        0, 4 -> loadMediaIds()
        1 -> {
            val idList = withContext(Dispatchers.IO) {
                PhotoAlbumCoroutine(
                    caseIndex = 0,
                    albumItem = albumItem,
                    activity = activity,
                ).run()
            } as List<Long>
            // The ids are converted to a LongArray for the Bundle, while idList stays a list for
            // the confirm callback.
            val medias = idList.toLongArray()
            val addPhotoAlbum = AddPhotoAlbumBottomSheet()
            val bundle = Bundle()
            bundle.putLongArray("id_image", medias)
            addPhotoAlbum.arguments = bundle
            // The confirm handler receives the id list loaded above, which is the album's
            // membership at the moment the sheet opened.
            addPhotoAlbum.onConfirm = MediaQueryFunction(
                albumItem,
                activity,
                idList,
                0,
            )
            addPhotoAlbum.show(activity.supportFragmentManager, "AddPhotoAlbumBottomSheet")
        }
        2 -> {
            // Both deletions are keyed by the album id; case 3 runs them off the main thread.
            ContextUtils.getAlbumDao(activity).deleteOfflineAlbumCrossRef(albumItem.album.albumId)
            ContextUtils.getAlbumDao(activity).deleteAlbumMedium(albumItem.album.albumId)
        }
        3 -> {
            withContext(Dispatchers.IO) {
                PhotoAlbumCoroutine(
                    caseIndex = 2,
                    albumItem = albumItem,
                    activity = activity,
                ).run()
            }
            activity.contentAdapter?.refreshSections(activity.lifecycleScope)
        }
        5 -> {
            val idList = withContext(Dispatchers.IO) {
                PhotoAlbumCoroutine(
                    caseIndex = 4,
                    albumItem = albumItem,
                    activity = activity,
                ).run()
            } as List<Long>
            val albumId = albumItem.album.albumId
            val editAlbumFragment = EditAlbumFragment()
            val bundle = Bundle()
            bundle.putLong("album_id", albumId)
            editAlbumFragment.arguments = bundle
            editAlbumFragment.show(activity.supportFragmentManager, "AddPhotoBottomSheet")
            // The lambda passes the fragment's picked album and ids to ItemsLoadedCallback,
            // together with idList from before the fragment opened.
            editAlbumFragment.pickCallback = { album, ids ->
                ItemsLoadedCallback(activity, idList).invoke(album, ids)
            }
        }
        6 -> {
            // The new value is the negation of the flag in albumItem's snapshot, so favorite=true
            // stores false.
            ContextUtils.getAlbumDao(activity).toggleFavoriteAlbum(
                albumItem.album.albumId,
                !albumItem.album.favorite
            )
        }
        7 -> {
            withContext(Dispatchers.IO) {
                PhotoAlbumCoroutine(
                    caseIndex = 6,
                    albumItem = albumItem,
                    activity = activity,
                ).run()
            }
            activity.contentAdapter?.refreshSections(activity.lifecycleScope)
        }
        8 -> {
            loadPaths()
        }
        else -> {
            // Case 8 returns an empty list when the album is not found, so the isNotEmpty check
            // below also covers a missing album.
            val pathList = withContext(Dispatchers.IO) {
                PhotoAlbumCoroutine(
                    caseIndex = 8,
                    albumItem = albumItem,
                    activity = activity,
                ).run()
            } as List<String>
            if (pathList.isNotEmpty()) {
                ActivityHelper.shareFiles(activity, pathList, activity.lifecycleScope)
            }
            // The if has no else, so Unit makes this branch's value explicit.
            Unit
        }
    }


    /**
     * Returns the album's MediaStore ids in the order the DAO lists its media, or an empty list
     * when the lookup yields null.
     */
    private suspend fun loadMediaIds(): List<Long> {
        val albumData = ContextUtils.getAlbumDao(activity).getAlbumWithMedia(albumItem.album.albumId)
            ?: return emptyList()

        val idList = ArrayList<Long>()
        albumData.media.forEach { media ->
            idList.add(media.mediaStoreId)
        }
        return idList
    }

    /**
     * This mirrors loadMediaIds but collects file paths for sharing.
     */
    private suspend fun loadPaths(): List<String> {
        val albumData = ContextUtils.getAlbumDao(activity).getAlbumWithMedia(albumItem.album.albumId)
            ?: return emptyList()
        
        val pathList = ArrayList<String>()
        albumData.media.forEach { media ->
            pathList.add(media.path)
        }
        return pathList
    }
}
