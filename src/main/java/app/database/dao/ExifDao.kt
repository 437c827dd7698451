package app.database.dao

import androidx.room.RoomDatabase
import androidx.room.util.appendPlaceholders
import androidx.room.util.performSuspending

class ExifDao(val __db: RoomDatabase) {
    val __insertAdapterOfExifData: EntityInsertAdapter = EntityInsertAdapter(3)

    public suspend fun deleteExifByIds(mediaIds: List<Long>) {
        val _builder = StringBuilder()
        _builder.append("DELETE FROM exif WHERE media_store_id IN (")
        appendPlaceholders(_builder, mediaIds.size)
        _builder.append(")")
        val _sql = _builder.toString()
        // One placeholder is appended per id, so every id is deleted in a single statement.
        performSuspending(__db, false, true, IdListUpdateTask(_sql, mediaIds, 1))
    }
}
