package app.database.dao

import androidx.room.RoomDatabase
import app.tasks.CoroutineUtils
import app.tasks.SqlPlaceholderUtils
import util.EnumUtils

class LabelDao(
    val database: RoomDatabase
) {
    val writeHelper = WriteHelper(5)

    suspend fun deleteLabelsByMediaIds(mediaIds: List<Long>) {
        // The number of placeholders must equal mediaIds.size so that each id binds to exactly one
        // ?.
        val sb = EnumUtils.builderOf("DELETE FROM label_data WHERE media_store_id IN (")
        SqlPlaceholderUtils.appendPlaceholders(mediaIds.size, sb)
        val sql = sb.append(")").toString()

        val action = IdListUpdateTask(sql, mediaIds, 3)
        CoroutineUtils.execute(database, false, true, action)
    }
}
