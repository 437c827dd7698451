/*
 * Run with a SQLite connection, it loads media rows paired with their exif rows and picks its
 * query by queryType: 0 returns every medium whose effective date is after queryArg, and any other
 * value returns the one medium whose media_store_id is queryArg, or null. Both branches step the
 * statement twice. A first pass gathers ids into a LongSparseArray, reset rewinds the statement,
 * mediaDao.loadExif fills the array on the same connection, and a second pass builds each Medium
 * and attaches its exif entry.
 */
package app.database.dao

import androidx.collection.LongSparseArray
import androidx.sqlite.SQLiteConnection
import app.media.model.Medium
import app.media.model2.ExifData
import app.media.model2.MediumWithExif
import app.tasks.CursorColumns

/**
 * queryArg is a time bound when queryType is 0 and a media_store_id otherwise; mediaDao is used
 * only for loadExif.
 */
class MediaLoader(
    val queryArg: Long,
    val mediaDao: MediaDao,
    val queryType: Int
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        return when (queryType) {
            0 -> {
                val conn = p1 as SQLiteConnection
                // The effective date is date_taken when positive, else last_modified: a row with
                // date_taken 0 and last_modified 500 counts as 500, so it is returned for queryArg
                // 400 but not for 500, since the comparison is strict.
                val stmt = conn.prepare("SELECT * FROM media WHERE CASE WHEN date_taken > 0 THEN date_taken ELSE last_modified END > ?")
                try {
                    stmt.bindLong(1, queryArg)
                    // Column indices are found by name before stepping and are reused in both
                    // passes.
                    val mediaStoreIdIndex = CursorColumns.requireColumn(stmt, "media_store_id")
                    val filenameIndex = CursorColumns.requireColumn(stmt, "filename")
                    val fullPathIndex = CursorColumns.requireColumn(stmt, "full_path")
                    val pathEditIndex = CursorColumns.requireColumn(stmt, "path_edit")
                    val parentPathIndex = CursorColumns.requireColumn(stmt, "parent_path")
                    val timeAddedIndex = CursorColumns.requireColumn(stmt, "time_added")
                    val lastModifiedIndex = CursorColumns.requireColumn(stmt, "last_modified")
                    val dateTakenIndex = CursorColumns.requireColumn(stmt, "date_taken")
                    val sizeIndex = CursorColumns.requireColumn(stmt, "size")
                    val typeIndex = CursorColumns.requireColumn(stmt, "type")
                    val videoDurationIndex = CursorColumns.requireColumn(stmt, "video_duration")
                    val isFavoriteIndex = CursorColumns.requireColumn(stmt, "is_favorite")
                    val exifDoneIndex = CursorColumns.requireColumn(stmt, "exifDone")
                    val labelDoneIndex = CursorColumns.requireColumn(stmt, "label_done")
                    val timeViewIndex = CursorColumns.requireColumn(stmt, "time_view")
                    val searchStrIndex = CursorColumns.requireColumn(stmt, "search_str")
                    val exifMap = LongSparseArray<ExifData?>()
                    // First pass collects the ids so their exif rows can be loaded before reading the media rows
                    while (stmt.step()) {
                        // Each id becomes a key with a null value, standing for an exif row not
                        // yet loaded.
                        exifMap.put(stmt.getLong(mediaStoreIdIndex), null)
                    }
                    // Reset rewinds the statement to its first row and keeps the bound queryArg,
                    // so the second pass runs the same query.
                    stmt.reset()
                    // After this call, ids that have an exif row map to it and the rest stay null.
                    mediaDao.loadExif(conn, exifMap)
                    val results = ArrayList<MediumWithExif>()
                    while (stmt.step()) {
                        val id = stmt.getLong(mediaStoreIdIndex)
                        val filename = stmt.getText(filenameIndex)
                        val fullPath = stmt.getText(fullPathIndex)
                        // path_edit is the only nullable text column read here.
                        val pathEdit = if (stmt.isNull(pathEditIndex)) null else stmt.getText(pathEditIndex)
                        val parentPath = stmt.getText(parentPathIndex)
                        val timeAdded = stmt.getLong(timeAddedIndex)
                        val lastModified = stmt.getLong(lastModifiedIndex)
                        val dateTaken = stmt.getLong(dateTakenIndex)
                        val size = stmt.getLong(sizeIndex)
                        val type = stmt.getLong(typeIndex).toInt()
                        val videoDuration = stmt.getLong(videoDurationIndex).toInt()
                        // Integer flags become true for any non-zero value.
                        val isFavorite = stmt.getLong(isFavoriteIndex).toInt() != 0
                        val exifDone = stmt.getLong(exifDoneIndex).toInt() != 0
                        val labelDone = stmt.getLong(labelDoneIndex).toInt() != 0
                        val timeView = stmt.getLong(timeViewIndex)
                        val searchStr = stmt.getText(searchStrIndex)
                        // Medium takes its fields by position, so the argument order must match
                        // its constructor.
                        val medium = Medium(id, filename, fullPath, pathEdit, parentPath, timeAdded, lastModified, dateTaken, size, type, videoDuration, isFavorite, exifDone, labelDone, timeView, searchStr)
                        // Reads the id column again; it equals id above, and a medium with no exif
                        // row gets null.
                        val exif = exifMap.get(stmt.getLong(mediaStoreIdIndex))
                        results.add(MediumWithExif(medium, exif))
                    }
                    // The list follows database order and is empty when no row passes the date
                    // test.
                    results
                } finally {
                    // Closing in finally releases the statement even when a column is missing or a
                    // read fails.
                    stmt.close()
                }
            }
            else -> {
                val conn = p1 as SQLiteConnection
                // LIMIT 1 allows at most one row, so the first pass below runs at most once.
                val stmt = conn.prepare("SELECT * FROM media WHERE media_store_id = ? LIMIT 1")
                try {
                    stmt.bindLong(1, queryArg)
                    val mediaStoreIdIndex = CursorColumns.requireColumn(stmt, "media_store_id")
                    val filenameIndex = CursorColumns.requireColumn(stmt, "filename")
                    val fullPathIndex = CursorColumns.requireColumn(stmt, "full_path")
                    val pathEditIndex = CursorColumns.requireColumn(stmt, "path_edit")
                    val parentPathIndex = CursorColumns.requireColumn(stmt, "parent_path")
                    val timeAddedIndex = CursorColumns.requireColumn(stmt, "time_added")
                    val lastModifiedIndex = CursorColumns.requireColumn(stmt, "last_modified")
                    val dateTakenIndex = CursorColumns.requireColumn(stmt, "date_taken")
                    val sizeIndex = CursorColumns.requireColumn(stmt, "size")
                    val typeIndex = CursorColumns.requireColumn(stmt, "type")
                    val videoDurationIndex = CursorColumns.requireColumn(stmt, "video_duration")
                    val isFavoriteIndex = CursorColumns.requireColumn(stmt, "is_favorite")
                    val exifDoneIndex = CursorColumns.requireColumn(stmt, "exifDone")
                    val labelDoneIndex = CursorColumns.requireColumn(stmt, "label_done")
                    val timeViewIndex = CursorColumns.requireColumn(stmt, "time_view")
                    val searchStrIndex = CursorColumns.requireColumn(stmt, "search_str")
                    var result: MediumWithExif? = null
                    val exifMap = LongSparseArray<ExifData?>()
                    // First pass collects the id so its exif row can be loaded before reading the media row
                    while (stmt.step()) {
                        exifMap.put(stmt.getLong(mediaStoreIdIndex), null)
                    }
                    stmt.reset()
                    // With no matching row the map is empty and loadExif returns at once.
                    mediaDao.loadExif(conn, exifMap)
                    // A single step reads the row again; with no row, result stays null and null
                    // is returned.
                    if (stmt.step()) {
                        val id = stmt.getLong(mediaStoreIdIndex)
                        val filename = stmt.getText(filenameIndex)
                        val fullPath = stmt.getText(fullPathIndex)
                        val pathEdit = if (stmt.isNull(pathEditIndex)) null else stmt.getText(pathEditIndex)
                        val parentPath = stmt.getText(parentPathIndex)
                        val timeAdded = stmt.getLong(timeAddedIndex)
                        val lastModified = stmt.getLong(lastModifiedIndex)
                        val dateTaken = stmt.getLong(dateTakenIndex)
                        val size = stmt.getLong(sizeIndex)
                        val type = stmt.getLong(typeIndex).toInt()
                        val videoDuration = stmt.getLong(videoDurationIndex).toInt()
                        val isFavorite = stmt.getLong(isFavoriteIndex).toInt() != 0
                        val exifDone = stmt.getLong(exifDoneIndex).toInt() != 0
                        val labelDone = stmt.getLong(labelDoneIndex).toInt() != 0
                        val timeView = stmt.getLong(timeViewIndex)
                        val searchStr = stmt.getText(searchStrIndex)
                        val medium = Medium(id, filename, fullPath, pathEdit, parentPath, timeAdded, lastModified, dateTaken, size, type, videoDuration, isFavorite, exifDone, labelDone, timeView, searchStr)
                        // The exif entry is null when the medium has none.
                        val exif = exifMap.get(stmt.getLong(mediaStoreIdIndex))
                        result = MediumWithExif(medium, exif)
                    }
                    // The branch's value is either a MediumWithExif or null.
                    result
                } finally {
                    stmt.close()
                }
            }
        }
    }
}
