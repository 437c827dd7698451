/*
 * Reads and writes media rows and joins them with their exif rows through the Room database. Each
 * public call builds its SQL, often an IN list with one placeholder per id, and hands the work to
 * CoroutineUtils.execute, either as a task object or as a lambda that receives the connection. The
 * lambdas read rows through readMedia, and those that need exif pass the media to withExif, which
 * fills an id-keyed LongSparseArray through loadExif on the same connection. loadExif is public,
 * so MediaLoader can reuse it with its own connection.
 */
package app.database.dao

import androidx.collection.LongSparseArray
import androidx.room.RoomDatabase
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import app.database.MediaQueries
import app.media.dao.MediaDbTask
import app.media.model.Medium
import app.media.model2.ExifData
import app.media.model2.MediumWithExif
import app.tasks.CoroutineUtils
import app.tasks.CursorColumns
import app.tasks.RelationUtils
import app.tasks.SqlPlaceholderUtils
import util.EnumUtils

class MediaDao(
    val database: RoomDatabase
) {
    /**
     * Used by insertAll to write Medium rows.
     */
    val mediumAdapter = EntityInsertAdapter(6)

    /**
     * Fills exifMap in place: its keys are the ids to look up, and each value is replaced by the
     * exif row found for that id, so ids without a row keep whatever value they came with.
     */
    fun loadExif(conn: SQLiteConnection, exifMap: LongSparseArray<ExifData?>) {
        if (exifMap.isEmpty()) return
        // Too many ids for a single query: load them in chunks
        if (exifMap.size() > 999) {
            // 999 stays within SQLite's long-standing default limit on bound parameters, and each
            // chunk comes back through this same method.
            RelationUtils.fetchRecursively(exifMap, false) { loadExif(conn, it) }
            return
        }

        val sb = EnumUtils.builderOf(
            "SELECT `media_store_id`,`width`,`height`,`lat`,`long`,`frameRate`,`address`,`device`,`model`,`iso`,`mm`,`ev`," +
                    "`f`,`s`,`is_portrait`,`is_selfies`,`is_panorama`,`type_video`,`search_str` FROM `exif` WHERE `media_store_id` IN ("
        )
        SqlPlaceholderUtils.appendPlaceholders(exifMap.size(), sb)
        val sql = sb.append(")").toString()
        
        val stmt = conn.prepare(sql)
        var i = 0
        while (i < exifMap.size()) {
            // Placeholders are numbered from 1, so the key at index 0 fills the first placeholder
            // and a map of three ids binds 1 to 3.
            stmt.bindLong(i + 1, exifMap.keyAt(i))
            i++
        }
        try {
            val mediaStoreIdIndex = CursorColumns.findColumn(stmt, "media_store_id")
            // When the id column is not found (-1), the map is returned untouched.
            if (mediaStoreIdIndex == -1) return

            while (stmt.step()) {
                val id = stmt.getLong(mediaStoreIdIndex)
                // Only keys already present are overwritten, so the map never gains entries.
                if (exifMap.indexOfKey(id) >= 0) {
                    // Columns are read by position 0 to 18 in the order of the SELECT list above,
                    // so changing that list means renumbering here; integer flags become true when
                    // non-zero.
                    val exif = ExifData(
                        mediaStoreId = stmt.getLong(0),
                        width = stmt.getLong(1).toInt(),
                        height = stmt.getLong(2).toInt(),
                        lat = if (stmt.isNull(3)) null else stmt.getDouble(3),
                        lon = if (stmt.isNull(4)) null else stmt.getDouble(4),
                        frameRate = stmt.getDouble(5).toFloat(),
                        address = if (stmt.isNull(6)) null else stmt.getText(6),
                        device = if (stmt.isNull(7)) null else stmt.getText(7),
                        model = if (stmt.isNull(8)) null else stmt.getText(8),
                        iso = if (stmt.isNull(9)) null else stmt.getText(9),
                        mm = if (stmt.isNull(10)) null else stmt.getText(10),
                        ev = if (stmt.isNull(11)) null else stmt.getText(11),
                        f = if (stmt.isNull(12)) null else stmt.getText(12),
                        s = if (stmt.isNull(13)) null else stmt.getText(13),
                        isPortrait = stmt.getLong(14).toInt() != 0,
                        isSelfies = stmt.getLong(15).toInt() != 0,
                        isPanorama = stmt.getLong(16).toInt() != 0,
                        typeVideo = stmt.getLong(17).toInt(),
                        searchStr = stmt.getText(18)
                    )
                    exifMap.put(id, exif)
                }
            }
        } finally {
            stmt.close()
        }
    }

    suspend fun deleteByIds(list: List<Long>): Int {
        val sb = EnumUtils.builderOf("DELETE FROM media WHERE media_store_id IN (")
        SqlPlaceholderUtils.appendPlaceholders(list.size, sb)
        val sql = sb.append(")").toString()
        
        // The task's result is cast to Int, which throws if the task yields anything else.
        val action = IdListUpdateTask(sql, list, 4)
        return CoroutineUtils.execute(database, false, true, action) as Int
    }

    @Suppress("UNCHECKED_CAST")
    suspend fun deleteAll(): List<Medium> {
        return CoroutineUtils.execute(database, true, false, MediaQueries(25)) as List<Medium>
    }

    /**
     * Rows come back in database order, not list order; ids with no row are skipped, and a
     * repeated id still yields one row because IN matches each row once.
     */
    suspend fun getByIds(list: LongArray): List<Medium> {
        val sb = EnumUtils.builderOf("SELECT * FROM media WHERE media_store_id IN (" )
        SqlPlaceholderUtils.appendPlaceholders(list.size, sb)
        val sql = sb.append(")").toString()
        return CoroutineUtils.execute(database, true, false) { conn ->
            conn.prepare(sql).use { stmt ->
                list.forEachIndexed { i, id -> stmt.bindLong(i + 1, id) }
                // use closes the statement even if readMedia throws.
                readMedia(stmt)
            }
        }
    }

    suspend fun getById(mediaStoreId: Long): Medium? {
        return CoroutineUtils.execute(database, true, false, MediaDbTask(mediaStoreId, 9)) as Medium?
    }

    suspend fun getByIdsWithExif(list: List<Long>): List<MediumWithExif> {
        val sb = EnumUtils.builderOf("SELECT * FROM media WHERE media_store_id IN (")
        SqlPlaceholderUtils.appendPlaceholders(list.size, sb)
        val sql = sb.append(")").toString()
        return CoroutineUtils.execute(database, true, true) { conn ->
            conn.prepare(sql).use { stmt ->
                list.forEachIndexed { i, id -> stmt.bindLong(i + 1, id) }
                // Exif is loaded through the same connection before the lambda returns.
                withExif(conn, readMedia(stmt))
            }
        }
    }

    /** Every medium that has a location in its exif row, with that row. */
    suspend fun getLocatedMediaWithExif(): List<MediumWithExif> {
        // Only media with both lat and long non-null in exif are selected; a row that has just one
        // of the two is left out.
        val sql = "SELECT * FROM media WHERE media_store_id IN (SELECT media_store_id FROM exif WHERE lat IS NOT NULL AND long IS NOT NULL)"
        return CoroutineUtils.execute(database, true, true) { conn ->
            conn.prepare(sql).use { stmt -> withExif(conn, readMedia(stmt)) }
        }
    }

    /** The media whose text (name, place, camera, label) contains query or its accent-free form. */
    suspend fun search(query: String, searchKey: String): List<Medium> {
        // The LEFT JOINs keep media with no exif or label rows, labels below 0.8 confidence are
        // joined out so their text never matches, and DISTINCT removes the repeats that several
        // labels on one medium would cause.
        return CoroutineUtils.execute(database, true, false) { conn ->
            conn.prepare("SELECT DISTINCT m.* FROM media m LEFT JOIN exif e ON m.media_store_id = e.media_store_id LEFT JOIN label_data l ON m.media_store_id = l.media_store_id AND l.confidence >= 0.8 WHERE m.search_str LIKE '%' || ? || '%' OR m.search_str LIKE '%' || ? || '%' OR e.search_str LIKE '%' || ? || '%' OR e.search_str LIKE '%' || ? || '%' OR l.text LIKE '%' || ? || '%' OR l.text LIKE '%' || ? || '%'").use { stmt ->
                stmt.bindText(1, query)
                // Placeholders alternate: the odd ones take query and the even ones take
                // searchKey, for media, exif and label text in turn.
                stmt.bindText(2, searchKey)
                stmt.bindText(3, query)
                stmt.bindText(4, searchKey)
                stmt.bindText(5, query)
                stmt.bindText(6, searchKey)
                readMedia(stmt)
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    suspend fun getViewableMediaList(): List<Medium> =
        CoroutineUtils.execute(database, true, false, MediaQueries(16)) as List<Medium>

    /** The media with the given ids. */
    suspend fun fetchAll(ids: List<*>): List<MediumWithExif> = getByIdsWithExif(ids.map { (it as Number).toLong() })

    suspend fun insertAll(media: List<Medium>) {
        CoroutineUtils.execute(database, false, true) { mediumAdapter.insertAll(it, media) }
    }

    suspend fun clear() {
        CoroutineUtils.execute(database, false, true, MediaQueries(17))
    }

    /** Pairs each medium with its exif row (null when it has none), read on the same connection. */
    private fun withExif(conn: SQLiteConnection, media: List<Medium>): List<MediumWithExif> {
        val exifMap = LongSparseArray<ExifData?>()
        // Every id starts mapped to null, so a medium with no exif row pairs with null; repeated
        // ids share one entry.
        for (medium in media) exifMap.put(medium.mediaStoreId, null)
        loadExif(conn, exifMap)
        // The output keeps the order of media.
        return media.map { MediumWithExif(it, exifMap.get(it.mediaStoreId)) }
    }

    /** Reads every row of a `SELECT *` on media. */
    private fun readMedia(stmt: SQLiteStatement): List<Medium> {
        // Column indices are resolved by name once, before stepping, so reading does not depend on
        // the column order of SELECT *.
        val id = CursorColumns.getColumnIndexOf(stmt, "media_store_id")
        val name = CursorColumns.getColumnIndexOf(stmt, "filename")
        val path = CursorColumns.getColumnIndexOf(stmt, "full_path")
        val pathEdit = CursorColumns.getColumnIndexOf(stmt, "path_edit")
        val parent = CursorColumns.getColumnIndexOf(stmt, "parent_path")
        val added = CursorColumns.getColumnIndexOf(stmt, "time_added")
        val modified = CursorColumns.getColumnIndexOf(stmt, "last_modified")
        val taken = CursorColumns.getColumnIndexOf(stmt, "date_taken")
        val size = CursorColumns.getColumnIndexOf(stmt, "size")
        val type = CursorColumns.getColumnIndexOf(stmt, "type")
        val duration = CursorColumns.getColumnIndexOf(stmt, "video_duration")
        val favorite = CursorColumns.getColumnIndexOf(stmt, "is_favorite")
        val exifDone = CursorColumns.getColumnIndexOf(stmt, "exifDone")
        val labelDone = CursorColumns.getColumnIndexOf(stmt, "label_done")
        val timeView = CursorColumns.getColumnIndexOf(stmt, "time_view")
        val searchStr = CursorColumns.getColumnIndexOf(stmt, "search_str")
        val result = ArrayList<Medium>()
        while (stmt.step()) {
            // Arguments are positional and must follow Medium's constructor order; only path_edit
            // is read as nullable, and the three flags are true for any non-zero value.
            result.add(Medium(stmt.getLong(id), stmt.getText(name), stmt.getText(path),
                if (stmt.isNull(pathEdit)) null else stmt.getText(pathEdit), stmt.getText(parent),
                stmt.getLong(added), stmt.getLong(modified), stmt.getLong(taken), stmt.getLong(size),
                stmt.getLong(type).toInt(), stmt.getLong(duration).toInt(), stmt.getLong(favorite) != 0L,
                stmt.getLong(exifDone) != 0L, stmt.getLong(labelDone) != 0L, stmt.getLong(timeView),
                stmt.getText(searchStr)))
        }
        return result
    }

    suspend fun setFavorite(ids: List<Long>, favorite: Boolean) {
        // The favorite flag takes the first placeholder and the ids follow it, which is the order
        // SetFavoriteUpdate binds in.
        val sb = EnumUtils.builderOf("UPDATE media SET is_favorite = ? WHERE media_store_id IN (")
        SqlPlaceholderUtils.appendPlaceholders(ids.size, sb)
        val sql = sb.append(")").toString()
        val action = SetFavoriteUpdate(sql, favorite, ids)
        CoroutineUtils.execute(database, false, true, action)
    }
}
