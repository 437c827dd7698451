/*
 * Suspending extension functions that query DAOs on the IO dispatcher and return lists for several
 * screens, plus one that moves listed files. Each album loader reads albums from the media DAO and
 * looks up a cover by the album's preview id in the memory DAO. If none is found, it falls back to
 * the media DAO's findAlbumById and wraps cover and album in a PreviewAlbum with 0 as its third
 * argument. Most loaders drop albums without a cover, but loadAllAlbums keeps them. loadTripAlbums
 * also fills the activity's allYears list, which callers read after it returns.
 */
package app.album.actions

import com.norteto.gallery.photo.activity.collection.ActivityAllTrips
import com.norteto.gallery.photo.activity.collection.ActivityShowMemory
import com.norteto.gallery.photo.activity.show.ActivityListDel
import app.album.PreviewAlbum
import app.album3.AddPhotoAlbumBottomSheet
import app.media.model.MediumDeletion
import java.io.File
import java.util.ArrayList
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.album2.Album
import app.media.ContextUtils
import photo.grid.RecyclerSizeView

suspend fun ActivityAllTrips.loadTripAlbums(): ArrayList<Any> = withContext(Dispatchers.IO) {
    val albums = ArrayList<Album>()
    albums.addAll(ContextUtils.getMediaDao(this@loadTripAlbums).queryAlbums(1))
    val items = ArrayList<Any>()
    // Sorting by timeTaken descending puts the newest trips first in the returned items.
    albums.sortedByDescending { it.timeTaken }.forEach { album ->
        val cover = ContextUtils.getMemoryDao(this@loadTripAlbums).getById(album.preview)
            ?: ContextUtils.getMediaDao(this@loadTripAlbums).findAlbumById(album.albumId)
        if (cover != null) {
            items.add(PreviewAlbum(cover, album, 0))
            // The year comes from timeTaken in the device's default time zone, so a trip near
            // midnight on New Year's Eve can fall into either year.
            val year = Calendar.getInstance().apply {
                timeInMillis = album.timeTaken
            }.get(Calendar.YEAR)
            // The contains check keeps each year once, however many albums share it.
            if (!allYears.contains(year))
                allYears.add(year)
        }
    }
    if (allYears.size > 1)
        // The comparator puts any -1 first and the rest in ascending order; for example, [2021,
        // 2019] becomes [2019, 2021].
        allYears.sortWith { o1: Int, o2: Int ->
            if (o1 == -1)
                -1
            else if (o2 == -1)
                1
            else
                o1 - o2
        }
    // -1 stands for "all years" at the top of the list
    allYears.add(0, -1)
    items
}

suspend fun ActivityShowMemory.loadMemoryAlbums(): ArrayList<Any> = withContext(Dispatchers.IO) {
    val albums = ArrayList<Album>()
    albums.addAll(ContextUtils.getMediaDao(this@loadMemoryAlbums).queryAlbumsForMedia(true))
    val items = ArrayList<Any>()
    albums.sortedByDescending { it.timeTaken }.forEach { album ->
        val cover = ContextUtils.getMemoryDao(this@loadMemoryAlbums).getById(album.preview)
            ?: ContextUtils.getMediaDao(this@loadMemoryAlbums).findAlbumById(album.albumId)
        if (cover != null)
            items.add(PreviewAlbum(cover, album, 0))
    }
    items
}

suspend fun ActivityListDel.deleteListedFiles(
    list: List<MediumDeletion>,
): ArrayList<File> = withContext(Dispatchers.IO) {
    val listCopiedFiles = ArrayList<File>()
    list.forEach {
        try {
            val dir = File(it.folderPath)
            val file = File(it.path)
            // The destination keeps only the name after the last slash; for example, path
            // /a/b/c.jpg with folderPath /x gives /x/c.jpg.
            val desFile = File(
                dir, it.path.substring(it.path.lastIndexOf("/") + 1)
            )
            // copyTo without overwrite throws if the destination exists, so the catch skips that
            // entry and leaves its source and tag row untouched.
            file.copyTo(desFile)
            file.delete()
            listCopiedFiles.add(desFile)
            // The tag row is removed only after the copy and delete lines run without throwing,
            // and the returned list holds destination files, not sources.
            ContextUtils.getTagDao(this@deleteListedFiles).deleteById(it.id)
        } catch (e: Exception) {
            // a file that cannot be moved is skipped
        }
    }
    listCopiedFiles
}

suspend fun RecyclerSizeView.loadAllAlbums(): ArrayList<Any> = withContext(Dispatchers.IO) {
    val items = ArrayList<Any>()
    // No sort is applied here, so items keep the DAO's order.
    ContextUtils.getMediaDao(view.context).queryAlbumsForMedia(false).forEach { album ->
        val cover = ContextUtils.getMemoryDao(view.context).getById(album.preview)
            ?: ContextUtils.getMediaDao(view.context).findAlbumById(album.albumId)
        // added even when no cover was found
        items.add(PreviewAlbum(cover, album, 0))
    }
    items
}

suspend fun RecyclerSizeView.loadSortedAlbums(): ArrayList<Any> = withContext(Dispatchers.IO) {
    val items = ArrayList<Any>()
    ContextUtils.getMediaDao(view.context).queryAlbumsForMedia(true)
        .sortedByDescending { it.timeTaken }
        .forEach { album ->
            val cover = ContextUtils.getMemoryDao(view.context).getById(album.preview)
                ?: ContextUtils.getMediaDao(view.context).findAlbumById(album.albumId)
            if (cover != null)
                items.add(PreviewAlbum(cover, album, 0))
        }
    items
}

suspend fun RecyclerSizeView.loadTypedAlbums(): ArrayList<Any> = withContext(Dispatchers.IO) {
    val items = ArrayList<Any>()
    // Only albums whose type is 1 are kept, in the DAO's order.
    ContextUtils.getMediaDao(view.context).queryAlbumsForMedia(true)
        .filter { it.type == 1 }
        .forEach { album ->
            val cover = ContextUtils.getMemoryDao(view.context).getById(album.preview)
                ?: ContextUtils.getMediaDao(view.context).findAlbumById(album.albumId)
            if (cover != null)
                items.add(PreviewAlbum(cover, album, 0))
        }
    items
}

suspend fun AddPhotoAlbumBottomSheet.loadAlbumsOfContext(
    disk: Album,
    list: ArrayList<Any>
) = withContext(Dispatchers.IO) {
    // A fragment without a context makes the whole call return null instead of Unit.
    val fragmentContext = this@loadAlbumsOfContext.context ?: return@withContext null
    val data = ContextUtils.getMediaDao(fragmentContext).deleteAlbum(disk.albumId)
    // The media are appended to the caller's list on the IO thread, so the caller should not read
    // it until the call returns.
    if (data != null)
        list.addAll(data.media)
    Unit
}
