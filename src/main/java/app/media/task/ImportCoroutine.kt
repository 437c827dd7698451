/*
 * Moves selected media into a private Bin folder and runs a combined media-and-album search. run
 * copies each Medium into filesDir/Bin through moveSelectedMedia, which records one MediumDeletion
 * per copied file and, below Android R, also removes the MediaStore row; the collected entries are
 * returned to the caller. loadAlbums puts matching media into the caller's frame and appends album
 * previews to the caller's list. It then stores a recent-search entry that points at the first
 * hit, if asked to.
 */
package app.media.task

import app.album.PreviewAlbum
import android.content.ContentUris
import android.os.Build
import android.provider.MediaStore
import android.content.Context
import app.media.ContextUtils.getHistoryDao
import app.media.ContextUtils.getMediaDao
import app.media.ContextUtils.getMemoryDao
import app.media.dao.PhotoTimelineView
import search.RecentSearchEntity
import java.io.File
import kotlin.jvm.internal.Ref
import app.media.model.Medium
import app.media.model.MediumDeletion

class ImportCoroutine(
    private val activity: Context,
    private val items: Set<Medium>,
    private val withResult: Boolean
) {

    /* -------------------------------------------------------------------------- */
    /*                         MOVE SELECTED MEDIA TO BIN                         */
    /* -------------------------------------------------------------------------- */

    suspend fun run(): ArrayList<MediumDeletion> {

        val binPath =
            activity.filesDir.absolutePath + "/Bin"

        val binFolder =
            File(binPath)

        // If the folder cannot be created, every copy below throws and each item is skipped by the
        // catch in the loop.
        if (!binFolder.exists()) {
            binFolder.mkdirs()
        }

        val results = ArrayList<MediumDeletion>()

        for (medium in items) {

            // A failing item is skipped, the remaining ones are still processed
            try {
                moveSelectedMedia(
                    activity = activity,
                    medium = medium,
                    binFolder = binFolder,
                    binPath = binPath,
                    withResult = withResult,
                    result = results
                )

            } catch (e: Exception) {
            }
        }

        // Holds one entry for each medium whose copy and exif lookup both succeeded, in the set's
        // iteration order.
        return results
    }



    suspend inline fun moveSelectedMedia(
        activity: Context,
        medium: Medium,
        binFolder: File,
        binPath: String,
        withResult: Boolean,
        result: MutableList<MediumDeletion>
    ) {

        val source = File(medium.path)
        // Prefixing the MediaStore id keeps same-named files from different folders apart: id 42
        // with source a.jpg gives 42_a.jpg.
        val fileName = "${medium.mediaStoreId}_${source.name}"
        val destination = File(binFolder, fileName)

        // copyTo without overwrite throws when the target exists, so a leftover copy with the same
        // name is removed first.
        if (destination.exists()) {
            destination.delete()
        }

        source.copyTo(destination)

        val dao = getMemoryDao(activity)

        // Only the first row for this id is used; when there is no row, exif stays null.
        val exifItem =
            dao.getByIdsWithExif(listOf(medium.mediaStoreId)).firstOrNull()

        // The entry is added before the gallery removal, so it stays in the result even if that
        // delete fails; binPath becomes for example filesDir/Bin/42_a.jpg.
        result += MediumDeletion(
            medium = medium,
            exif = exifItem?.exif,
            result = withResult,
            binPath = "$binPath/$fileName"
        )

        /* -------------------------------------------------------------------- */
        /* Remove media from system gallery                                    */
        /* -------------------------------------------------------------------- */

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {

            // Only below Android R is the row deleted directly through the content resolver. A
            // failure here is printed and does not undo the copy or the entry.
            try {

                val uri = ContentUris.withAppendedId(
                    MediaStore.Files.getContentUri("external"),
                    medium.mediaStoreId
                )

                activity.contentResolver.delete(uri, null, null)

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /* -------------------------------------------------------------------------- */
    /*                                   SEARCH                                   */
    /* -------------------------------------------------------------------------- */

    suspend fun loadAlbums(
        frame: Ref.ObjectRef<List<Medium>>,
        search: Context,
        query: String,
        searchResults: ArrayList<PreviewAlbum>,
        saveHistory: Boolean
    ) {

        val memoryDao = getMemoryDao(search)

        val searchKey =
            PhotoTimelineView.toSearchKey(query)

        // Sorted newest-modified first, so the first element, which the history entry below
        // prefers, is the most recent match.
        frame.element =
            memoryDao.search(query, searchKey)
                .sortedByDescending { it.modified }

        val albums =
            getMediaDao(search)
                .searchAlbums(query)

        // Each album costs two more DAO queries, and the previews are appended to whatever
        // searchResults already holds.
        for (album in albums) {

            val preview =
                getMediaDao(search)
                    .findAlbumById(album.albumId)

            val count =
                getMediaDao(search)
                    .count(album.albumId)

            searchResults.add(
                PreviewAlbum(preview, album, count)
            )
        }

        if (saveHistory) {

            // Falls back to the first album preview only when no media matched; with neither, no
            // history is saved.
            val firstMedia =
                frame.element.firstOrNull()
                    ?: searchResults.firstOrNull()?.preview

            if (firstMedia != null) {

                // Stores the time, the normalised search key, the raw query and the path of the
                // chosen media, in that order.
                val entity =
                    RecentSearchEntity(
                        System.currentTimeMillis(),
                        PhotoTimelineView.toSearchKey(query),
                        query,
                        firstMedia.path
                    )

                val historyDao =
                    getHistoryDao(search)

                historyDao.insert(entity)
            }
        }
    }
}
