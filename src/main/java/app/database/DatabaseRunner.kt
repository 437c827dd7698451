package app.database

import androidx.room.RoomDatabase
import androidx.sqlite.SQLiteConnection

/** Runs a block on one of the database's connections (Room's performSuspending). */
object DatabaseRunner {
    suspend fun <R> perform(db: RoomDatabase, isReadOnly: Boolean, inTransaction: Boolean, block: (SQLiteConnection) -> R): R =
        androidx.room.util.performSuspending(db, isReadOnly, inTransaction, block)
}

/** The same under the name the view model's tasks use. */
object DbCalls {
    suspend fun <R> runSuspending(db: RoomDatabase, isReadOnly: Boolean, inTransaction: Boolean, block: (SQLiteConnection) -> R): R =
        androidx.room.util.performSuspending(db, isReadOnly, inTransaction, block)
}
