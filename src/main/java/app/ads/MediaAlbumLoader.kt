/*
 * MediaAlbumLoader picks one of four suspend routines by caseIndex and casts owner, and for case 0
 * also data, to the type that routine needs, so a mismatched owner throws ClassCastException. Case
 * 0 runs a parameterized delete through CoroutineUtils and then passes the ids to the activity.
 * Cases 1 and 2 load their data on Dispatchers.IO and apply it to the screen only after
 * withContext returns. Any other index refills the fragment's selected ids from the album's media.
 */
package app.ads

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.n_2

import app.gallery.delete.ShowDataCoroutine
import app.media.ContextUtils
import app.album2.AlbumWithMedia
import app.tasks.CoroutineUtils
import app.tasks.SqlPlaceholderUtils
import app.database.dao.BulkUpdateTask

import com.norteto.gallery.photo.BaseActivity
import com.norteto.gallery.photo.activity.show.ActivityShow
import com.norteto.gallery.photo.activity.show.ActivityShowAlbum

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * data is read only by case 0, where it must be a List<Long>; other cases ignore it.
 */
class MediaAlbumLoader(
    private val caseIndex: Int,
    private val albumId: Long,
    private val owner: Any,
    private val data: Any? = null
) {
    suspend fun run() {
        // Any caseIndex other than 0, 1 or 2, including negatives, falls through to
        // loadSelectedIds.
        when (caseIndex) {
            0 -> loadAlbumMedia(owner as BaseActivity, albumId, data as List<Long>)
            1 -> loadShowMedium(owner as ActivityShow, albumId)
            2 -> loadAlbumView(owner as ActivityShowAlbum, albumId)
            else -> loadSelectedIds(owner as app.album3.EditAlbumFragment, albumId)
        }
    }

    // Removes the given media from the album, then hands them to the activity.
    private suspend fun loadAlbumMedia(activity: BaseActivity, albumId: Long, ids: List<Long>) {
        val dao = ContextUtils.getMediaDao(activity)
        // One placeholder is appended per id, so the ids are bound as arguments rather than
        // spliced into the SQL; albumId fills the first placeholder.
        val query = StringBuilder().apply {
            append("DELETE FROM album_medium_cross_ref WHERE albumId = ? AND media_store_id IN (")
            SqlPlaceholderUtils.appendPlaceholders(ids.size, this)
            append(")")
        }.toString()
        // The update is awaited before processItems, so the activity receives the ids only after
        // the delete has finished.
        CoroutineUtils.executeSuspending(dao.database, false, true,
            BulkUpdateTask(query, albumId, ids, 1))
        activity.processItems(ids)
    }

    private suspend fun loadShowMedium(show: ActivityShow, albumId: Long) {
        // loadMedium runs off the main thread; setCurrentMedia must come before onMediumLoaded so
        // the callback sees the new medium.
        show.setCurrentMedia(withContext(Dispatchers.IO) { ShowDataCoroutine.loadMedium(show, albumId) })
        show.onMediumLoaded()
    }

    private suspend fun loadAlbumView(activity: ActivityShowAlbum, albumId: Long) {
        // The result is cast to AlbumWithMedia?, so a non-null result of any other type throws
        // here.
        activity.albumData = withContext(Dispatchers.IO) { ShowDataCoroutine.deleteAlbum(activity, albumId) } as AlbumWithMedia?

        val data = activity.albumData
        // With no album the screen is closed before any binding is touched.
        if (data == null) {
            activity.finish()
            return
        }
        val binding = activity.binding
        binding.titleText.text = data.album.name
        binding.titleTextSmall.text = data.album.name
        val desc = data.album.content
        val descFull: String
        val descShort: String
        // Empty or null content shows only the count in both views; otherwise the short text drops
        // the icons, e.g. content "Trip" with 12 media gives "Trip  ·  12".
        if (desc.isNullOrEmpty()) {
            descFull = "\uDBC0\uDFEB ${data.media.size}"
            descShort = descFull
        } else {
            // Only album type 1 gets the first icon; every other type gets the second.
            val icon = if (data.album.type == 1) "\uDBC3\uDD89" else "\uDBC1\uDC56"
            descFull = "$icon ${data.album.content}  ·  \uDBC0\uDFEB ${data.media.size}"
            descShort = "${data.album.content}  ·  ${data.media.size}"
        }
        binding.infoText.text = descFull
        binding.infoTextSmall.text = descShort

        // sortedWith returns a new list, so albumData.media keeps its order; the same ArrayList is
        // then shared by the list manager and the slider.
        val list = data.media.sortedWith(n_2(24))
        val mutableList = ArrayList(list)
        activity.listManager.setMediaList(mutableList, false)

        // The grid is fixed at 5 columns.
        binding.recyclerView.layoutManager = GridLayoutManager(activity, 5)
        binding.imageSlider.setOnlyFade(true)
        binding.imageSlider.setImages(mutableList)
    }

    private suspend fun loadSelectedIds(viewer: app.album3.EditAlbumFragment, albumId: Long) {
        // ids is the fragment's own collection, so clear and addAll change the selection in place.
        val ids = viewer.selectedIds
        // With no context, selectedImage becomes null and the selection is still cleared, leaving
        // it empty.
        viewer.selectedImage = viewer.context?.let { ContextUtils.getMediaDao(it).deleteAlbum(albumId) }
        ids.clear()
        viewer.selectedImage?.let { entity ->
            ids.addAll(entity.media.map { it.mediaStoreId })
        }
    }
}
