/*
 * Carries out one step of removing the delete-list screen's items, chosen by `kind`: marking rows
 * as binned, deleting rows, or deleting files. Kinds 0 and 2 only touch the database, on the
 * caller's dispatcher and without reloading. Kinds 1 and 3 move that work to IO and then reload
 * the activity's list. Kind 3 then runs the file cleanup only after the reload.
 */
package app.gallery.delete

import android.media.MediaScannerConnection
import app.album.actions.deleteListedFiles
import app.database.dao.IdListDeleteAction
import app.media.ContextUtils
import app.media.model.MediumDeletion
import app.tasks.c1_2
import app.tasks.i1_2
import com.norteto.gallery.photo.activity.show.ActivityListDel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DeleteMediaCoroutine(
    val activity: ActivityListDel,
    val items: List<MediumDeletion>,
    val kind: Int
) {

    /**
     * Takes the arguments in swapped order and always selects kind 4, the file-deletion path.
     */
    constructor(items: List<MediumDeletion>, activity: ActivityListDel) : this(activity, items, 4)

    suspend fun execute() {
        when (kind) {
            0 -> markDeleted()
            1 -> {
                // kind 1: mark the items as in the bin on the IO dispatcher, then refresh the list
                withContext(Dispatchers.IO) { markDeleted() }
                activity.reloadItems()
            }
            2 -> deleteFromDao()
            3 -> {
                // kind 3: delete the rows on the IO dispatcher, refresh the list, then run the cleanup
                withContext(Dispatchers.IO) { deleteFromDao() }
                activity.reloadItems()
                withContext(Dispatchers.IO) {
                    MediaCleanupCoroutine.deleteFiles(items)
                }
            }
            else -> {
                // kind 4: run the file task on the IO dispatcher, then scan the returned files
                val paths = withContext(Dispatchers.IO) {
                    activity.deleteListedFiles(items)
                }
                // When no files come back, no scan is run, but the list is still reloaded.
                if (paths.isNotEmpty()) {
                    val pathStrings = paths.map { it.absolutePath }
                    // The MIME types are built in the same order as the paths, because scanFile
                    // pairs the two arrays by index.
                    val mimeTypes = paths.map {
                        ContextUtils.getFileExtension(
                            activity.applicationContext,
                            it.absolutePath,
                            ContextUtils.getFileUri(activity.applicationContext, it.absolutePath)
                        )
                    }
                    MediaScannerConnection.scanFile(
                        activity.applicationContext,
                        pathStrings.toTypedArray(),
                        mimeTypes.toTypedArray(),
                        null
                    )
                }
                activity.reloadItems()
            }
        }
    }

    private suspend fun markDeleted() {
        val database = ContextUtils.getTagDao(activity)
        val ids = idList()
        val sb = StringBuilder()
        // Rows are only flagged with is_bin = 1, not removed; the id list travels with the SQL in
        // IdListDeleteAction, and its size is given to `i1_2.a` for the IN clause.
        sb.append(" UPDATE media_del SET is_bin = 1 WHERE media_store_id IN (")
        i1_2.a(ids.size, sb)
        sb.append(")")
        c1_2.e(database.database, false, true, IdListDeleteAction(1, sb.toString(), ids))
    }

    private suspend fun deleteFromDao() {
        val database = ContextUtils.getTagDao(activity)
        database.deleteMediaDel(idList())
    }

    /**
     * The ids follow the order of `items`, and duplicates are kept.
     */
    private fun idList(): MutableList<Long> = items.map { it.mediaStoreId }.toMutableList()
}
