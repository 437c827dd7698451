package app.tasks

import androidx.room.util.TableInfo
import androidx.sqlite.SQLiteConnection

/** Reads a table's columns, keys and indices as the database holds them (Room's TableInfo.read). */
object TableInfoReader {
    @JvmStatic
    fun read(connection: SQLiteConnection, tableName: String): TableInfo = TableInfo.read(connection, tableName)
}
