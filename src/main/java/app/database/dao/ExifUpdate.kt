/*
 * Run with a SQLite connection, it marks one media row's exif as done and stores its date_taken
 * and search_str, matching the row by media_store_id.
 */
package app.database.dao

import androidx.sqlite.SQLiteConnection

class ExifUpdate(
    val dateTaken: Long,
    val mediaStoreId: Long,
    val searchStr: String
) : (Any?) -> Any {

    override fun invoke(p1: Any?): Any {
        val conn = p1 as SQLiteConnection
        val stmt = conn.prepare(
            "UPDATE media SET exifDone = 1, date_taken = ?, search_str = ? WHERE media_store_id = ?"
        )

        try {
            stmt.bindLong(1, dateTaken)
            stmt.bindText(2, searchStr)
            stmt.bindLong(3, mediaStoreId)
            stmt.step()
        } finally {
            // Closing in finally releases the statement even when a bind or the step throws.
            stmt.close()
        }
        return Unit
    }
}
