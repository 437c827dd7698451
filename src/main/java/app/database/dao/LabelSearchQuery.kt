/*
 * Run with a SQLite connection, it returns the media_store_id of every label_data row whose text
 * contains any of four strings, ignoring case, and whose confidence is at least minConfidence.
 */
package app.database.dao

import androidx.sqlite.SQLiteConnection

class LabelSearchQuery(
    val text1: String,
    val text2: String,
    val text3: String,
    val text4: String,
    val minConfidence: Float
) : (Any?) -> Any {
    override fun invoke(p1: Any?): Any {
        val connection = p1 as SQLiteConnection
        val statement = connection.prepare(
            "SELECT media_store_id FROM label_data WHERE (" +
                "(text LIKE '%' || ? || '%' COLLATE NOCASE) OR " +
                "(text LIKE '%' || ? || '%' COLLATE NOCASE) OR " +
                "(text LIKE '%' || ? || '%' COLLATE NOCASE) OR " +
                "(text LIKE '%' || ? || '%' COLLATE NOCASE)" +
                ") AND confidence >= ?"
        )
        try {
            statement.bindText(1, text1)
            statement.bindText(2, text2)
            statement.bindText(3, text3)
            statement.bindText(4, text4)
            statement.bindDouble(5, minConfidence.toDouble())

            val results = ArrayList<Long>()
            // Each matching row gives one id and there is no DISTINCT, so a medium with two
            // matching labels appears twice in the list.
            while (statement.step()) {
                results.add(statement.getLong(0))
            }
            // The list is empty when no row matches.
            return results
        } finally {
            statement.close()
        }
    }
}
