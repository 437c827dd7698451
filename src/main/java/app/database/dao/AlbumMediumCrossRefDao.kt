/*
 * Data access for albums and the album_medium_cross_ref links between albums and media, run on a
 * RoomDatabase through Room's performSuspending, whose two flags mean read-only and
 * in-transaction. Deletes build their SQL here, with one placeholder per id. Row writes go through
 * the two EntityInsertAdapter fields, and other work is handed to task objects. updateAlbumMedia
 * wraps applyAlbumMediaDiff in one transaction, which runs AlbumUpdateTask and then deletes links
 * that are no longer listed and inserts new ones. fetchRelationship fills a caller's map from
 * album id to media lists by joining the link table with media.
 */
package app.database.dao

import androidx.collection.LongSparseArray
import androidx.room.RoomDatabase
import androidx.room.util.appendPlaceholders
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import androidx.room.util.getLastInsertedRowId
import androidx.room.util.getTotalChangedRows
import androidx.room.util.recursiveFetchLongSparseArray
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import app.album2.AlbumWithMedia
import app.database.MediaQueries
import app.tasks.CursorColumns
import app.album2.Album
import app.album2.AlbumMediumCrossRef
import app.media.dao.MediaDbTask
import app.media.model.Medium

class AlbumMediumCrossRefDao(val database: RoomDatabase) {
    /**
     * Tag 0 writes whole Album rows with INSERT OR REPLACE, and its query turns an albumId of 0
     * into NULL.
     */
    val albumInsertAdapter: EntityInsertAdapter = EntityInsertAdapter(0)

    /**
     * Tag 1 writes (albumId, media_store_id) pairs with INSERT OR IGNORE, so a pair that conflicts
     * with an existing row is skipped and does not fail the batch.
     */
    val crossRefAdapter: EntityInsertAdapter = EntityInsertAdapter(1)

    public suspend fun updateAlbumMedia(
        albumId: Long,
        albumType: Long,
        name: String?,
        path: String?, content: String,
        newMediaIds: List<Long>,
        existingMediaIds: List<Long>
    ) {
        // The outer transaction makes AlbumUpdateTask, the deletions and the insertions commit or
        // roll back together, because the nested performSuspending calls join it.
        performInTransactionSuspending(database) {
            applyAlbumMediaDiff(this, albumId, albumType, name, path, content, newMediaIds, existingMediaIds)
        }
    }

    @Suppress("UNCHECKED_CAST")
    public suspend fun queryAlbumsForMedia(flag: Boolean): List<Album> =
        performSuspending(database, true, false, QueryAllTask(flag, 0)) as List<Album>

    /**
     * The IN list gets exactly mediaIds.size placeholders, so the task must bind that many ids in
     * list order. For example, [3, 8] gives "IN (?,?)".
     */
    public suspend fun deleteCrossRefsByMediaIds(mediaIds: List<Long>) {
        val _builder = StringBuilder()
        _builder.append("DELETE FROM album_medium_cross_ref WHERE media_store_id IN (")
        appendPlaceholders(_builder, mediaIds.size)
        _builder.append(")")
        val _query = _builder.toString()
        performSuspending(database, false, true, IdListUpdateTask(_query, mediaIds, 0))
    }

    public suspend fun deleteAlbum(albumId: Long): AlbumWithMedia? =
        performSuspending(database, true, true, AlbumLoadTask(albumId, this)) as AlbumWithMedia?

    public suspend fun insertCrossRefs(crossRefs: List<AlbumMediumCrossRef>) {
        // insertAll prepares one statement and reuses it for every ref, inside a writable
        // transaction.
        performSuspending(database, false, true) { crossRefAdapter.insertAll(it, crossRefs) }
    }

    public suspend fun findAlbumById(albumId: Long): Medium? =
        performSuspending(database, true, false, MediaDbTask(albumId, 4)) as Medium?

    public suspend fun insertAlbum(album: Album): Long =
        performSuspending(database, false, true) { conn ->
            albumInsertAdapter.insert(conn, album)
            // -1 when no row was written, otherwise the new row's id on this same connection.
            if (getTotalChangedRows(conn) == 0) -1L else getLastInsertedRowId(conn)
        }

    @Suppress("UNCHECKED_CAST")
    suspend fun queryAlbums(type: Int): List<Album> =
        performSuspending(database, true, false, QueryAlbumsByTypeTask(type, 0)) as List<Album>

    /** The albums whose text (name, content) contains query. */
    suspend fun searchAlbums(query: String): List<Album> =
        performSuspending(database, true, false) { conn ->
            conn.prepare("SELECT * FROM album WHERE search_str LIKE '%' || ? || '%'").use { stmt ->
                stmt.bindText(1, query)
                // SQLite's LIKE ignores ASCII case by default. query is spliced in between % signs
                // without escaping, so any % or _ it contains also acts as a wildcard. There is no
                // ORDER BY, so rows come back in SQLite's order.
                readAlbums(stmt)
            }
        }

    /** How many media the album holds. */
    suspend fun count(albumId: Long): Int =
        performSuspending(database, true, false, MediaDbTask(albumId, 1)) as Int

    /** Drops the album's links to its media. */
    suspend fun deleteAlbumMedia(albumId: Long) {
        performSuspending(database, false, true, MediaDbTask(albumId, 2))
    }

    /** Drops the album row. */
    suspend fun deleteAlbumFolderDatabase(albumId: Long) {
        performSuspending(database, false, true, MediaDbTask(albumId, 3))
    }

    suspend fun clear() {
        performSuspending(database, false, true, MediaQueries(6))
    }

    /**
     * Column indexes are looked up by name once, before stepping, so the method works with any
     * SELECT that returns the album columns in any order.
     */
    private fun readAlbums(stmt: SQLiteStatement): List<Album> {
        val id = CursorColumns.getColumnIndexOf(stmt, "albumId")
        val name = CursorColumns.getColumnIndexOf(stmt, "name")
        val content = CursorColumns.getColumnIndexOf(stmt, "content")
        val path = CursorColumns.getColumnIndexOf(stmt, "path")
        val time = CursorColumns.getColumnIndexOf(stmt, "time")
        val created = CursorColumns.getColumnIndexOf(stmt, "created_time")
        val modified = CursorColumns.getColumnIndexOf(stmt, "modified_time")
        val isSmart = CursorColumns.getColumnIndexOf(stmt, "is_smart")
        val type = CursorColumns.getColumnIndexOf(stmt, "type")
        val favorite = CursorColumns.getColumnIndexOf(stmt, "favorite")
        val preview = CursorColumns.getColumnIndexOf(stmt, "preview")
        val searchStr = CursorColumns.getColumnIndexOf(stmt, "search_str")
        val result = ArrayList<Album>()
        while (stmt.step()) {
            // Only name, content and path are checked for NULL. is_smart and favorite become true
            // for any nonzero value, and type is narrowed to Int.
            result.add(Album(stmt.getLong(id), if (stmt.isNull(name)) null else stmt.getText(name),
                if (stmt.isNull(content)) null else stmt.getText(content), if (stmt.isNull(path)) null else stmt.getText(path),
                stmt.getLong(time), stmt.getLong(created), stmt.getLong(modified), stmt.getLong(isSmart) != 0L,
                stmt.getLong(type).toInt(), stmt.getLong(favorite) != 0L, stmt.getLong(preview), stmt.getText(searchStr)))
        }
        // When no row matches, the result is an empty list rather than null.
        return result
    }

    /**
     * Fills the lists already stored in albumIds, keyed by album id, in place. It returns nothing
     * and does not add keys for albums the caller did not ask for.
     */
    public fun fetchRelationship(
        connection: SQLiteConnection,
        albumIds: LongSparseArray<@JvmSuppressWildcards MutableList<Medium>>
    ) {
        // With no keys there is nothing to bind, so the method returns before any statement is
        // prepared.
        if (albumIds.isEmpty()) {
            return
        }
        // Large key sets are fetched in chunks.
        if (albumIds.size() > 999) {
            // 999 is SQLite's long-standing default limit on bound parameters. Each chunk
            // re-enters this method with a smaller map that shares the same lists.
            recursiveFetchLongSparseArray(albumIds, true) { fetchRelationship(connection, it) }
            return
        }
        val _builder = StringBuilder()
        _builder.append(
            "SELECT `media`.`media_store_id` AS `media_store_id`,`media`.`filename` AS `filename`,`media`.`full_path` AS `full_path`,`media`.`path_edit` AS `path_edit`," +
                    "`media`.`parent_path` AS `parent_path`,`media`.`time_added` AS `time_added`,`media`.`last_modified` AS `last_modified`,`media`.`date_taken` AS `date_taken`," +
                    "`media`.`size` AS `size`,`media`.`type` AS `type`,`media`.`video_duration` AS `video_duration`,`media`.`is_favorite` AS `is_favorite`,`media`.`exifDone` AS `exifDone`," +
                    "`media`.`label_done` AS `label_done`,`media`.`time_view` AS `time_view`,`media`.`search_str` AS `search_str`,_junction.`albumId` FROM `album_medium_cross_ref` AS _junction" +
                    " INNER JOIN `media` ON (_junction.`media_store_id` = `media`.`media_store_id`) WHERE _junction.`albumId` IN ("
        )
        // One placeholder is added per key, and the keys are bound below at positions 1 to n in
        // the map's key order. For keys {5, 9} the query ends "IN (?,?)" with 5 at position 1 and
        // 9 at position 2.
        appendPlaceholders(_builder, albumIds.size())
        _builder.append(")")
        val _sql = _builder.toString()
        val _stmt = connection.prepare(_sql)
        var _argIndex = 1
        for (_item in 0..<albumIds.size()) {
            _stmt.bindLong(_argIndex, albumIds.keyAt(_item))
            _argIndex++
        }
        try {
            while (_stmt.step()) {
                // Index 16 is the junction's albumId, the seventeenth selected column, after the
                // sixteen media columns at 0 to 15.
                val _key = _stmt.getLong(16)
                val _tmpKey = albumIds.get(_key)
                // A row whose album id is not a key in the map is dropped.
                if (_tmpKey != null) {
                    // The constructor arguments follow the SELECT order. Only path_edit may be
                    // NULL, and the favorite, exif-done and label-done flags are true for any
                    // nonzero value.
                    _tmpKey.add(Medium(_stmt.getLong(0), _stmt.getText(1), _stmt.getText(2),
                        if (_stmt.isNull(3)) null else _stmt.getText(3), _stmt.getText(4),
                        _stmt.getLong(5), _stmt.getLong(6), _stmt.getLong(7),
                        _stmt.getLong(8), _stmt.getLong(9).toInt(), _stmt.getLong(10).toInt(),
                        _stmt.getLong(11).toInt() != 0, _stmt.getLong(12).toInt() != 0,
                        _stmt.getLong(13).toInt() != 0, _stmt.getLong(14), _stmt.getText(15)))
                }
            }
        } finally {
            // The statement is closed in finally so it is released even if stepping or building a
            // Medium throws.
            _stmt.close()
        }
    }

    companion object {
        /**
         * Updates the album through AlbumUpdateTask and then makes the album's links match
         * newMediaIds, where existingMediaIds is taken as the current set. Each step opens its own
         * writable transaction unless a caller's transaction (as in updateAlbumMedia) is already
         * open.
         */
        @JvmStatic
        public suspend fun applyAlbumMediaDiff(
            dao: AlbumMediumCrossRefDao,
            albumId: Long,
            albumType: Long,
            name: String?,
            path: String?, content: String,
            newMediaIds: List<Long>,
            existingMediaIds: List<Long>
        ) {
            // The clock is read once, and that value is passed to AlbumUpdateTask.
            val currentTimeMillis = System.currentTimeMillis()
            performSuspending(
                dao.database,
                false,
                true,
                AlbumUpdateTask(albumType, name, path, currentTimeMillis, content, albumId)
            )
            // List minus set keeps the left list's order and duplicates. new [1, 2, 3] and
            // existing [2, 4] give toAdd [1, 3] and toRemove [4], while ids in both lists are left
            // alone.
            val toAdd = newMediaIds - existingMediaIds.toSet()
            val toRemove = existingMediaIds - newMediaIds.toSet()
            // Removals are limited to this albumId, and they are skipped entirely when empty so
            // that no statement with an empty IN list is built.
            if (!toRemove.isEmpty()) {
                val _builder = StringBuilder()
                _builder.append("DELETE FROM album_medium_cross_ref WHERE albumId = ? AND media_store_id IN (")
                appendPlaceholders(_builder, toRemove.size)
                _builder.append(")")
                val _sql = _builder.toString()
                performSuspending(dao.database, false, true, BulkUpdateTask(_sql, albumId, toRemove, 0))
            }
            // When toAdd is empty no insert is run. Otherwise each id becomes an (albumId, id)
            // pair written through the INSERT OR IGNORE adapter.
            if (!toAdd.isEmpty()) {
                dao.insertCrossRefs(toAdd.map { AlbumMediumCrossRef(albumId, it) })
            }
        }
    }
}
