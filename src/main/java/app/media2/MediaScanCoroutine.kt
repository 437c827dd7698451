/*
 * Syncs stored media records with the device's external MediaStore files. It loads the current
 * records, then runs a cursor query whose reader fills the shared collectedIds, pendingFolders and
 * changed flag. It then deletes records for ids no longer reported, inserts the pending media and
 * links each one to an album matched by its parent path, creating the album when none exists. The
 * query must finish before the stale check, because that check reads collectedIds.
 */
package app.media2

import android.content.Context
import android.provider.MediaStore
import app.album2.Album
import app.album2.AlbumMediumCrossRef
import app.media.ContextUtils
import app.media.model.Medium
import kotlin.jvm.internal.Ref
import java.io.File

class MediaScanCoroutine(
    private val context: Context,
    private val collectedIds: ArrayList<Long>,
    private val changed: Ref.BooleanRef,
    private val pendingFolders: ArrayList<Medium>,
    private val scanAll: Boolean
) {
    suspend fun invoke() {
        val memory = ContextUtils.getMemoryDao(context)
        // Records are keyed by mediaStoreId; if two share an id, the later one wins.
        val existing = memory.deleteAll().associateBy { it.mediaStoreId }

        val projection = arrayOf(
            MediaStore.Files.FileColumns._ID,
            MediaStore.Files.FileColumns.DISPLAY_NAME,
            MediaStore.Files.FileColumns.DATA,
            MediaStore.Files.FileColumns.DATE_MODIFIED,
            MediaStore.Files.FileColumns.DATE_ADDED,
            MediaStore.MediaColumns.DATE_TAKEN,
            MediaStore.Files.FileColumns.SIZE,
            MediaStore.Files.FileColumns.DURATION
        )
        // The reader is handed the same lists and flag that the code below reads, so their
        // contents after this call drive every later step.
        ContextUtils.queryRows(
            context,
            MediaStore.Files.getContentUri("external"),
            projection,
            MediaCursorReader(collectedIds, existing, scanAll, pendingFolders, changed)
        )

        if (collectedIds.isNotEmpty()) {
            // Stored ids that the query did not report again
            val stale = existing.keys.toList().subtract(collectedIds.toSet())
            if (stale.isNotEmpty()) {
                var removed = 0
                // Deletes run in batches of at most 900 ids; for example, 2000 stale ids give
                // batches of 900, 900 and 200.
                for (chunk in stale.chunked(900)) {
                    removed += ContextUtils.getMemoryDao(context).deleteByIds(chunk)
                    ContextUtils.getRecordDao(context).deleteLabelsByMediaIds(chunk)
                    ContextUtils.getSettingsDao(context).deleteFavorites(chunk)
                    ContextUtils.getCacheDao(context).deleteExifByIds(chunk)
                    ContextUtils.getMediaDao(context).deleteCrossRefsByMediaIds(chunk)
                }
                // Only rows removed through the memory DAO set the flag; the counts from the other
                // DAOs are ignored.
                if (removed > 0) changed.element = true
            }
        } else {
            // Nothing was found: clear the stored data
            changed.element = true
            ContextUtils.getMemoryDao(context).clear()
            ContextUtils.getSettingsDao(context).clear()
            ContextUtils.getCacheDao(context).clear()
            ContextUtils.getMediaDao(context).clear()
        }

        if (pendingFolders.isEmpty()) return

        ContextUtils.getMemoryDao(context).insertAll(pendingFolders)

        // The map is mutable so an album created in the loop is reused by later media from the
        // same path rather than inserted twice.
        val folderByPath = ContextUtils.getMediaDao(context).queryAlbumsForMedia(false).associateBy { it.path }.toMutableMap()
        val refs = ArrayList<AlbumMediumCrossRef>()
        for (medium in pendingFolders) {
            val p = medium.parentPath
            val folder = folderByPath[p]
            if (folder != null) {
                refs.add(AlbumMediumCrossRef(folder.albumId, medium.mediaStoreId))
            } else {
                // A parent folder literally named "0", such as /storage/emulated/0, is shown as
                // "Internal".
                val name = File(p).name.let { if (it == "0") "Internal" else it }
                val newFolder = Album(
                    name = name,
                    content = null,
                    path = p,
                    preview = medium.mediaStoreId
                )
                val folderId = ContextUtils.getMediaDao(context).insertAlbum(newFolder)
                val saved = newFolder.copyWithId(folderId)
                folderByPath[p] = saved
                refs.add(AlbumMediumCrossRef(folderId, medium.mediaStoreId))
            }
        }
        // All links are written in one call after every album they point to exists.
        if (refs.isNotEmpty()) {
            ContextUtils.getMediaDao(context).insertCrossRefs(refs)
        }
    }
}
