package app.tasks

import androidx.room.RoomDatabase
import androidx.room.util.appendPlaceholders
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection

// Room's util functions under the names the obfuscated build gives them (performSuspending and
// appendPlaceholders).
object c1_2 {
    suspend fun <R> e(db: RoomDatabase, isReadOnly: Boolean, inTransaction: Boolean, block: (SQLiteConnection) -> R): R =
        performSuspending(db, isReadOnly, inTransaction, block)
}

object i1_2 {
    fun a(count: Int, builder: StringBuilder) = appendPlaceholders(builder, count)
}
