package app.database.dao

import androidx.room.RoomDatabase
import androidx.room.util.performSuspending
import search.RecentSearchEntity

/** The search screen's history of past queries (recent_search). */
class RecentSearchDao(val db: RoomDatabase) {
    val recentSearchAdapter: EntityInsertAdapter = EntityInsertAdapter(7)

    /** Stores a query; one with the same key replaces the older entry. */
    suspend fun insert(entity: RecentSearchEntity) {
        performSuspending(db, false, true) { recentSearchAdapter.insert(it, entity) }
    }
}
