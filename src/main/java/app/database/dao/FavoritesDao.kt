package app.database.dao

import androidx.room.RoomDatabase
import androidx.room.util.appendPlaceholders
import androidx.room.util.performSuspending

class FavoritesDao(val __db: RoomDatabase) {
    val __insertAdapterOfFavorite: EntityInsertAdapter = EntityInsertAdapter(4)

    public suspend fun deleteFavorites(mediaIds: List<Long>) {
        val _builder = StringBuilder()
        _builder.append("DELETE FROM favorites WHERE mediaId IN (")
        appendPlaceholders(_builder, mediaIds.size)
        _builder.append(")")
        val _sql = _builder.toString()
        // One placeholder is appended per id, so every favorite is removed in a single statement.
        performSuspending(__db, false, true, IdListUpdateTask(_sql, mediaIds, 2))
    }

}
