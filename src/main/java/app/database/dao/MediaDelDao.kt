package app.database.dao

import androidx.room.RoomDatabase
import androidx.room.util.appendPlaceholders
import androidx.room.util.performSuspending

class MediaDelDao(val __db: RoomDatabase) {
    val __insertAdapterOfMediaDeletion: EntityInsertAdapter =
        EntityInsertAdapter(2)

    public suspend fun deleteMediaDel(mediaIds: ArrayList<Long>): Any {
        val _builder = StringBuilder()
        _builder.append("DELETE FROM media_del WHERE media_store_id IN (")
        appendPlaceholders(_builder, mediaIds.size)
        _builder.append(")")
        val _sql = _builder.toString()
        // Tag 0 makes the result the number of rows this delete removed.
        return performSuspending(__db, false, true, IdListDeleteAction(0, _sql, mediaIds))
    }
}
