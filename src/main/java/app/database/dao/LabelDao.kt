/*
 * Reads and writes label_data rows for media: it deletes rows for a list of media ids, inserts a
 * batch through labelAdapter and fetches the labels of one medium, each as work handed to
 * CoroutineUtils.execute with the database.
 */
package app.database.dao

import androidx.room.RoomDatabase
import app.database.MediaQueries
import app.label.LabelData
import app.media.dao.MediaDbTask
import app.tasks.CoroutineUtils
import app.tasks.SqlPlaceholderUtils
import util.EnumUtils

class LabelDao(
    val database: RoomDatabase
) {
    val labelAdapter = EntityInsertAdapter(5)

    suspend fun deleteLabelsByMediaIds(mediaIds: List<Long>) {
        val sb = EnumUtils.builderOf("DELETE FROM label_data WHERE media_store_id IN (")
        // One placeholder is appended per id, so the IN list has one slot for each id.
        SqlPlaceholderUtils.appendPlaceholders(mediaIds.size, sb)
        val sql = sb.append(")").toString()

        val action = IdListUpdateTask(sql, mediaIds, 3)
        CoroutineUtils.execute(database, false, true, action)
    }

    suspend fun insertAll(labels: List<LabelData>) {
        CoroutineUtils.execute(database, false, true) { labelAdapter.insertAll(it, labels) }
    }

    /** Every label found on one medium. */
    @Suppress("UNCHECKED_CAST")
    suspend fun getAllLabelsFromDatabase(mediaStoreId: Long): List<LabelData> =
        CoroutineUtils.execute(database, true, false, MediaDbTask(mediaStoreId, 8)) as List<LabelData>

}
