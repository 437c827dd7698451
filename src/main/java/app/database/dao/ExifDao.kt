/*
 * Writes, reads and deletes exif rows keyed by media_store_id. Single-row inserts go through the
 * tag-3 EntityInsertAdapter, which uses INSERT OR REPLACE. The id-list delete and the lookup are
 * handed to task objects, each run through performSuspending.
 */
package app.database.dao

import androidx.room.RoomDatabase
import androidx.room.util.appendPlaceholders
import androidx.room.util.performSuspending
import app.database.MediaQueries
import app.media.dao.MediaDbTask
import app.media.model2.ExifData

class ExifDao(val database: RoomDatabase) {
    val exifAdapter: EntityInsertAdapter = EntityInsertAdapter(3)

    /**
     * The IN list has mediaIds.size placeholders, which IdListUpdateTask must fill in list order.
     */
    public suspend fun deleteExifByIds(mediaIds: List<Long>) {
        val _builder = StringBuilder()
        _builder.append("DELETE FROM exif WHERE media_store_id IN (")
        appendPlaceholders(_builder, mediaIds.size)
        _builder.append(")")
        val _sql = _builder.toString()
        performSuspending(database, false, true, IdListUpdateTask(_sql, mediaIds, 1))
    }

    /** Stores (or replaces) the exif row of one medium. */
    suspend fun insert(exif: ExifData) {
        // Runs in a writable transaction, and the insert replaces any existing row with the same
        // key.
        performSuspending(database, false, true) { exifAdapter.insert(it, exif) }
    }

    /** The exif row of one medium, or null when it has none. */
    suspend fun getExifDataFromDatabase(mediaStoreId: Long): ExifData? =
        performSuspending(database, true, false, MediaDbTask(mediaStoreId, 6)) as ExifData?

    suspend fun clear() {
        // Runs MediaQueries(7) in a writable transaction.
        performSuspending(database, false, true, MediaQueries(7))
    }
}
