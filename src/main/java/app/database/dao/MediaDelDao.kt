/*
 * Deletes rows from media_del, either by a list of ids with a returned count or one medium at a
 * time through MediaDbTask.
 */
package app.database.dao

import androidx.room.RoomDatabase
import androidx.room.util.appendPlaceholders
import androidx.room.util.performSuspending
import app.media.dao.MediaDbTask

class MediaDelDao(val database: RoomDatabase) {
    val mediaDelAdapter: EntityInsertAdapter =
        EntityInsertAdapter(2)

    /**
     * Returns how many media_del rows were removed, taken from the tag-0 IdListDeleteAction's
     * changed-row count. Ids with no row are not counted.
     */
    public suspend fun deleteMediaDel(mediaIds: List<Long>): Int {
        val _builder = StringBuilder()
        _builder.append("DELETE FROM media_del WHERE media_store_id IN (")
        appendPlaceholders(_builder, mediaIds.size)
        _builder.append(")")
        val _sql = _builder.toString()
        return performSuspending(database, false, true, IdListDeleteAction(0, _sql, mediaIds)) as Int
    }

    /** Drops the bin entry of one medium. */
    suspend fun deleteById(mediaStoreId: Long) {
        // Runs MediaDbTask with tag 5 in a writable transaction.
        performSuspending(database, false, true, MediaDbTask(mediaStoreId, 5))
    }
}
