/*
 * Binds a list of ids to a prepared statement and runs it once, inside whatever connection
 * performSuspending hands over.
 */
package app.database.dao

import androidx.room.util.getTotalChangedRows
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement

/**
 * Runs a statement with the given ids bound in order; tag 0 returns the number of changed rows.
 */
class IdListDeleteAction(
    private val tag: Int,
    private val sql: String,
    private val ids: List<Long>
) : (SQLiteConnection) -> Any {
    /**
     * ids fill positions 1 to n in list order, so [7, 9] binds 7 at 1 and 9 at 2, and the SQL must
     * have exactly that many placeholders.
     */
    public override operator fun invoke(connection: SQLiteConnection): Any {
        val conn = connection
        val stmt: SQLiteStatement = conn.prepare(this.sql)
        try {
            val size = this.ids.size
            var index = 1
            var i = 0
            while (i < size) {
                val id = this.ids.get(i)
                val index2 = index + 1
                stmt.bindLong(index, id.toLong())
                i++
                index = index2
            }
            // A single step is enough because the statement is expected to return no rows.
            stmt.step()
            // For tag 0 the result is the changed-row count read from the same connection. Any
            // other tag returns Unit.
            return if (this.tag == 0) getTotalChangedRows(conn) else Unit
        } finally {
            stmt.close()
        }
    }
}
