/*
 * Run with a SQLite connection, it executes a prepared update that sets a favorite flag on a list
 * of media ids.
 */
package app.database.dao

import androidx.sqlite.SQLiteConnection

class SetFavoriteUpdate(
    val sql: String,
    val favorite: Boolean,
    val mediaIds: List<Long>
) : (Any?) -> Any {
    override fun invoke(p1: Any?): Any {
        val conn = p1 as SQLiteConnection
        val stmt = conn.prepare(sql)
        try {
            var idx = 1
            // Placeholder 1 gets 1 or 0 for the flag and the ids take 2 onward, so three ids fill
            // 2 to 4.
            stmt.bindLong(idx++, (if (favorite) 1 else 0).toLong())
            for (id in mediaIds) {
                stmt.bindLong(idx++, id)
            }
            stmt.step()
        } finally {
            stmt.close()
        }
        return Unit
    }
}
