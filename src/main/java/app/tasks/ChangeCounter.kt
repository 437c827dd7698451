package app.tasks

import androidx.room.util.getTotalChangedRows
import androidx.sqlite.SQLiteConnection

/** How many rows the last statement on this connection changed (Room's SQLiteConnectionUtil). */
object ChangeCounter {
    @JvmStatic
    fun a(connection: SQLiteConnection): Int = getTotalChangedRows(connection)
}
