/*
 * Removes data for a list of media ids. Mode 0 deletes each medium's edited file from disk,
 * removes the medium's rows across several daos, and then hands the ids to the activity. Any other
 * mode records the ids through ActionLambda case 9 on the tag dao's database.
 */
package app.ads

import app.media.ContextUtils
import app.tasks.CoroutineUtils
import com.norteto.gallery.photo.BaseActivity
import java.io.File

class CacheCleanupCoroutine(
    private val activity: BaseActivity,
    private val items: ArrayList<Long>,
    private val mode: Int
) {

    suspend fun run() {
        if (mode == 0) {
            // Reads the media before deleteByIds removes their rows, because the pathEdit values
            // are needed to find the files.
            val medias = ContextUtils.getMemoryDao(activity).getByIds(items.toLongArray())
            for (medium in medias) {
                val pathEdit = medium.pathEdit
                // A null or empty pathEdit means there is no edited file, so nothing is deleted
                // from disk.
                if (pathEdit != null && pathEdit.isNotEmpty()) {
                    val fileEdit = File(pathEdit)
                    if (fileEdit.exists()) {
                        fileEdit.delete()
                    }
                }
            }
            ContextUtils.getMemoryDao(activity).deleteByIds(items)
            ContextUtils.getCacheDao(activity).deleteExifByIds(items)
            ContextUtils.getSettingsDao(activity).deleteFavorites(items)
            ContextUtils.getMediaDao(activity).deleteCrossRefsByMediaIds(items)
            ContextUtils.getRecordDao(activity).deleteLabelsByMediaIds(items)
            activity.processItems(items)
        } else {
            // Runs the dao's adapter on the list inside a write transaction
            val dao = ContextUtils.getTagDao(activity)
            CoroutineUtils.e(dao.database, false, true, ActionLambda(dao, 9, items))
        }
    }
}
