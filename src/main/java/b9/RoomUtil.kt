// Room's statement and connection helpers (androidx.room.util) under their shortened names.
package b9

import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.getTotalChangedRows
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement

object g1_2 {
    @JvmStatic
    fun c(statement: SQLiteStatement, name: String): Int = getColumnIndexOrThrow(statement, name)
}

object f1_2 {
    @JvmStatic
    fun a(connection: SQLiteConnection): Int = getTotalChangedRows(connection)
}
