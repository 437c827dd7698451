package app.media

import android.database.Cursor

/** Reads a cursor's current row by column name. */
object CursorUtils {
    // 0 when the column holds null.
    @JvmStatic
    fun getLongColumn(cursor: Cursor, column: String): Long = cursor.getLong(cursor.getColumnIndexOrThrow(column))

    @JvmStatic
    fun getStringColumn(cursor: Cursor, column: String): String? = cursor.getString(cursor.getColumnIndexOrThrow(column))
}
