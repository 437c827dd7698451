package app.database.dao

import actions.MediaQueryFunction
import androidx.collection.LongSparseArray
import androidx.room.RoomDatabase
import androidx.sqlite.SQLiteConnection
import app.ads.ActionLambda
import app.database.MediaQueries
import app.media.dao.MediaDbTask
import app.media.model2.ExifData
import app.tasks.CoroutineUtils
import app.tasks.CursorColumns
import app.tasks.RelationUtils
import app.tasks.SqlPlaceholderUtils
import util.EnumUtils

class MediaDao(
    val database: RoomDatabase
) {
    val writeHelper = WriteHelper(6)

    /**
     * Fills exifMap values in place for keys that have an exif row. Keys without a row keep their
     * current value. An empty map runs no query.
     */
    fun loadExif(conn: SQLiteConnection, exifMap: LongSparseArray<ExifData?>) {
        if (exifMap.isEmpty()) return
        // Too many ids for a single query: load them in chunks
        if (exifMap.size() > 999) {
            // 999 matches SQLite's usual cap on ? parameters per statement, so the single IN list
            // below stays within it.
            RelationUtils.fetchRecursively(exifMap, false,
                ActionLambda(
                    this@MediaDao,
                    14,
                    conn
                )
            )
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
            // Parameters are 1-based. For keys [5, 9], 5 binds to ?1 and 9 binds to ?2.
            stmt.bindLong(i + 1, exifMap.keyAt(i))
            i++
        }
        try {
            val mediaStoreIdIndex = CursorColumns.findColumn(stmt, "media_store_id")
            // With no media_store_id column the map is left unchanged. The finally block still
            // closes stmt.
            if (mediaStoreIdIndex == -1) return

            while (stmt.step()) {
                val id = stmt.getLong(mediaStoreIdIndex)
                // Rows whose id is not a requested key are skipped.
                if (exifMap.indexOfKey(id) >= 0) {
                    // Columns are read by position 0–18, following the explicit SELECT list above.
                    // Reordering that list means changing these indexes.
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
                    // This replaces the null placeholder. A later row with the same id would
                    // overwrite it.
                    exifMap.put(id, exif)
                }
            }
        } finally {
            stmt.close()
        }
    }

    suspend fun deleteByIds(list: List<Long>): Any {
        val sb = EnumUtils.builderOf("DELETE FROM media WHERE media_store_id IN (")
        SqlPlaceholderUtils.appendPlaceholders(list.size, sb)
        val sql = sb.append(")").toString()
        
        val action = IdListUpdateTask(sql, list, 4)
        return CoroutineUtils.execute(database, false, true, action)
    }

    suspend fun deleteAll(): Any {
        return CoroutineUtils.execute(database, true, false, MediaQueries(25))
    }

    suspend fun getByIds(list: LongArray): Any {
        val sb = EnumUtils.builderOf("SELECT * FROM media WHERE media_store_id IN (" )
        SqlPlaceholderUtils.appendPlaceholders(list.size, sb)
        val sql = sb.append(")").toString()
        return CoroutineUtils.execute(database, true, false, ActionLambda(sql, 16, list))
    }

    suspend fun getById(mediaStoreId: Long): Any {
        return CoroutineUtils.execute(database, true, false, MediaDbTask(mediaStoreId, 9))
    }

    suspend fun getByIdsWithExif(list: List<Long>): Any {
        val sb = EnumUtils.builderOf("SELECT * FROM media WHERE media_store_id IN (")
        SqlPlaceholderUtils.appendPlaceholders(list.size, sb)
        val sql = sb.append(")").toString()
        return CoroutineUtils.execute(database, true, true, MediaQueryFunction(sql, list, this))
    }

    suspend fun setFavorite(ids: List<Long>, favorite: Boolean) {
        // The flag is the first ?, which is why SetFavoriteUpdate binds it before the ids.
        val sb = EnumUtils.builderOf("UPDATE media SET is_favorite = ? WHERE media_store_id IN (")
        SqlPlaceholderUtils.appendPlaceholders(ids.size, sb)
        val sql = sb.append(")").toString()
        val action = SetFavoriteUpdate(sql, favorite, ids)
        CoroutineUtils.execute(database, false, true, action)
    }
}
