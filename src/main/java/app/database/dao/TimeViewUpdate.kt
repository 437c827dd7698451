/*
 * Run with a SQLite connection, it writes timeView into the time_view column of the media row with
 * the given media_store_id and returns Unit.
 */
package app.database.dao

import androidx.sqlite.SQLiteConnection

class TimeViewUpdate(
    val timeView: Long,
    val mediaStoreId: Long
) : (Any?) -> Any {

    override fun invoke(p1: Any?): Any {
        val conn = p1 as SQLiteConnection
        val stmt = conn.prepare(
            "UPDATE media SET time_view = ? WHERE media_store_id = ?"
        )

        try {
            stmt.bindLong(1, timeView)
            stmt.bindLong(2, mediaStoreId)
            stmt.step()
        } finally {
            stmt.close()
        }
        return Unit
    }
}
