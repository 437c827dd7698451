package app.tasks

import androidx.room.util.getColumnIndex
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteStatement

/** Column positions of a query's result by name (Room's SQLiteStatementUtil). */
object CursorColumns {
    /** The column's position; throws when the result has no such column. */
    @JvmStatic
    fun getColumnIndexOf(statement: SQLiteStatement, name: String): Int = getColumnIndexOrThrow(statement, name)

    @JvmStatic
    fun requireColumn(statement: SQLiteStatement, name: String): Int = getColumnIndexOrThrow(statement, name)

    @JvmStatic
    fun columnIndex(statement: SQLiteStatement, name: String): Int = getColumnIndexOrThrow(statement, name)

    @JvmStatic
    fun c(statement: SQLiteStatement, name: String): Int = getColumnIndexOrThrow(statement, name)

    /** The column's position, or -1 when the result has no such column. */
    @JvmStatic
    fun findColumn(statement: SQLiteStatement, name: String): Int = getColumnIndex(statement, name)
}
