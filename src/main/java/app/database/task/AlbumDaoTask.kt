package app.database.task

import androidx.sqlite.SQLiteConnection
import app.database.dao.EntityInsertAdapter

/**
 * A DAO write run on one connection; kind 11 marks the given FavoriteEntity's medium as a favourite
 * (a favourite that is already there stays).
 */
class AlbumDaoTask(val dao: Any, val kind: Int, val entity: Any?) : (SQLiteConnection) -> Any? {
    override fun invoke(connection: SQLiteConnection): Any? {
        EntityInsertAdapter(4).insert(connection, entity)
        return Unit
    }
}
