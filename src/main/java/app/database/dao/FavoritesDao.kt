/*
 * Adds and removes favourites rows keyed by mediaId. Bulk inserts go through the tag-4 adapter,
 * whose INSERT OR IGNORE skips conflicting rows. Deletes build an IN list sized to the given ids.
 */
package app.database.dao

import androidx.room.RoomDatabase
import androidx.room.util.appendPlaceholders
import androidx.room.util.performSuspending
import app.database.MediaQueries
import app.media.model.FavoriteEntity

class FavoritesDao(val database: RoomDatabase) {
    val favoriteAdapter: EntityInsertAdapter = EntityInsertAdapter(4)

    /**
     * One placeholder per id, for example "IN (?,?,?)" for three ids, bound by IdListUpdateTask.
     */
    public suspend fun deleteFavorites(mediaIds: List<Long>) {
        val _builder = StringBuilder()
        _builder.append("DELETE FROM favorites WHERE mediaId IN (")
        appendPlaceholders(_builder, mediaIds.size)
        _builder.append(")")
        val _sql = _builder.toString()
        performSuspending(database, false, true, IdListUpdateTask(_sql, mediaIds, 2))
    }

    /** Marks all the given media as favourites in one transaction; ones already marked stay. */
    suspend fun bulkInsertFavorites(favorites: List<FavoriteEntity>) {
        // A single prepared statement is stepped once per non-null entity.
        performSuspending(database, false, true) { favoriteAdapter.insertAll(it, favorites) }
    }

    suspend fun clear() {
        performSuspending(database, false, true, MediaQueries(13))
    }
}
