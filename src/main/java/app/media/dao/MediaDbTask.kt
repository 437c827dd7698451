/*
 * Runs one of several single-row or single-key operations against the media database or a
 * preferences store, chosen by an operation number fixed at construction. The caller passes the
 * object the chosen operation needs, a MutablePreferences for operation 0 and a SQLiteConnection
 * for every other. Each database branch prepares one statement, binds the stored id as its only
 * parameter, steps it, then closes it in a finally block so the statement is released even when
 * binding or reading throws. Results differ by branch: null, an Int count, Unit for writes, a
 * nullable Medium or ExifData, or a list of LabelData.
 */
package app.media.dao

import androidx.sqlite.SQLiteConnection
import ag.ActionCallback
import androidx.datastore.preferences.core.MutablePreferences
import app.label.LabelData
import app.media.model.Medium
import app.media.model2.ExifData
import app.tasks.CursorColumns

/**
 * targetId is the value bound to the single placeholder of every query, or written into
 * preferences for operation 0; opIndex selects the branch and never changes, so one instance
 * always performs the same operation.
 */
class MediaDbTask(private val targetId: Long, private val opIndex: Int) : ActionCallback {
    /**
     * The return type is Any? because each branch yields a different type, so callers must know
     * which opIndex they built and cast the result. A wrong argument type fails at the cast with
     * ClassCastException before any statement is prepared.
     */
    override fun invoke(arg: Any?): Any? {
        when (opIndex) {
            // Writes targetId under PhotoTimelineView.idKey in the preferences being edited and
            // returns null.
            0 -> { (arg as MutablePreferences)[PhotoTimelineView.idKey] = targetId; return null }
            // COUNT yields exactly one row, so the 0 fallback only applies if step() reports no
            // row; e.g. three links for album 7 give 3, converted from Long to Int.
            1 -> { val conn = (arg as SQLiteConnection); val stmt = conn.prepare("SELECT COUNT(media_store_id) FROM album_medium_cross_ref WHERE albumId = ?"); try { stmt.bindLong(1, targetId); return if (stmt.step()) stmt.getLong(0).toInt() else 0 } finally { stmt.close() } }
            // Removes only the album's link rows; the album row itself stays until operation 3
            // runs.
            2 -> { val conn = (arg as SQLiteConnection); val stmt = conn.prepare("DELETE FROM album_medium_cross_ref WHERE albumId = ?"); try { stmt.bindLong(1, targetId); stmt.step() } finally { stmt.close() }; return Unit }
            // Deletes the album row without touching its link rows, which operation 2 handles.
            3 -> { val conn = (arg as SQLiteConnection); val stmt = conn.prepare("DELETE FROM album WHERE albumId = ?"); try { stmt.bindLong(1, targetId); stmt.step() } finally { stmt.close() }; return Unit }
            // Picks the album's most recent medium by date_taken; LIMIT 1 keeps only the first row
            // after the descending sort, so ties are broken by whatever order SQLite yields.
            4 -> { val conn = (arg as SQLiteConnection); val stmt = conn.prepare(" SELECT * FROM media INNER JOIN album_medium_cross_ref ON media.media_store_id = album_medium_cross_ref.media_store_id WHERE album_medium_cross_ref.albumId = ? ORDER BY media.date_taken DESC LIMIT 1"); try {
                // SELECT * over the join returns media_store_id from both tables; the join
                // condition makes them equal, so whichever column index is found reads the same
                // id.
                stmt.bindLong(1, targetId); val idxId = CursorColumns.columnIndex(stmt, "media_store_id"); val idxFilename = CursorColumns.columnIndex(stmt, "filename"); val idxFullPath = CursorColumns.columnIndex(stmt, "full_path"); val idxPathEdit = CursorColumns.columnIndex(stmt, "path_edit"); val idxParentPath = CursorColumns.columnIndex(stmt, "parent_path"); val idxTimeAdded = CursorColumns.columnIndex(stmt, "time_added"); val idxLastModified = CursorColumns.columnIndex(stmt, "last_modified"); val idxDateTaken = CursorColumns.columnIndex(stmt, "date_taken"); val idxSize = CursorColumns.columnIndex(stmt, "size"); val idxType = CursorColumns.columnIndex(stmt, "type"); val idxVideoDuration = CursorColumns.columnIndex(stmt, "video_duration"); val idxIsFavorite = CursorColumns.columnIndex(stmt, "is_favorite"); val idxExifDone = CursorColumns.columnIndex(stmt, "exifDone"); val idxLabelDone = CursorColumns.columnIndex(stmt, "label_done"); val idxTimeView = CursorColumns.columnIndex(stmt, "time_view"); val idxSearchStr = CursorColumns.columnIndex(stmt, "search_str")
                // Returns null for an album with no media. Only path_edit is null-checked; the 0/1
                // integer columns become booleans by comparing with 0, and type and video_duration
                // are narrowed to Int.
                return if (!stmt.step()) null else Medium(stmt.getLong(idxId), stmt.getText(idxFilename), stmt.getText(idxFullPath), if (stmt.isNull(idxPathEdit)) null else stmt.getText(idxPathEdit), stmt.getText(idxParentPath), stmt.getLong(idxTimeAdded), stmt.getLong(idxLastModified), stmt.getLong(idxDateTaken), stmt.getLong(idxSize), stmt.getLong(idxType).toInt(), stmt.getLong(idxVideoDuration).toInt(), stmt.getLong(idxIsFavorite) != 0L, stmt.getLong(idxExifDone) != 0L, stmt.getLong(idxLabelDone) != 0L, stmt.getLong(idxTimeView), stmt.getText(idxSearchStr))
            } finally { stmt.close() } }
            // Deletes the media_del row for this media_store_id; deleting an absent id simply
            // affects no rows.
            5 -> { val conn = (arg as SQLiteConnection); val stmt = conn.prepare("DELETE FROM media_del WHERE media_store_id = ?"); try { stmt.bindLong(1, targetId); stmt.step() } finally { stmt.close() }; return Unit }
            // LIMIT 1 reads at most one exif row per medium even if several exist.
            6 -> { val conn = (arg as SQLiteConnection); val stmt = conn.prepare("SELECT * FROM exif WHERE media_store_id = ? LIMIT 1"); try {
                stmt.bindLong(1, targetId); val idxMediaStoreId = CursorColumns.columnIndex(stmt, "media_store_id"); val idxWidth = CursorColumns.columnIndex(stmt, "width"); val idxHeight = CursorColumns.columnIndex(stmt, "height"); val idxLat = CursorColumns.columnIndex(stmt, "lat"); val idxLong = CursorColumns.columnIndex(stmt, "long"); val idxFrameRate = CursorColumns.columnIndex(stmt, "frameRate"); val idxAddress = CursorColumns.columnIndex(stmt, "address"); val idxDevice = CursorColumns.columnIndex(stmt, "device"); val idxModel = CursorColumns.columnIndex(stmt, "model"); val idxIso = CursorColumns.columnIndex(stmt, "iso"); val idxMm = CursorColumns.columnIndex(stmt, "mm"); val idxEv = CursorColumns.columnIndex(stmt, "ev"); val idxF = CursorColumns.columnIndex(stmt, "f"); val idxS = CursorColumns.columnIndex(stmt, "s"); val idxIsPortrait = CursorColumns.columnIndex(stmt, "is_portrait"); val idxIsSelfies = CursorColumns.columnIndex(stmt, "is_selfies"); val idxIsPanorama = CursorColumns.columnIndex(stmt, "is_panorama"); val idxTypeVideo = CursorColumns.columnIndex(stmt, "type_video"); val idxSearchStr = CursorColumns.columnIndex(stmt, "search_str")
                // Returns null when the medium has no exif row. Location and the text fields are
                // null-checked, while width, height, frameRate, the flags and search_str are read
                // directly; frameRate is narrowed from double to Float and the three is_ flags map
                // nonzero to true.
                return if (!stmt.step()) null else { val mediaStoreId = stmt.getLong(idxMediaStoreId); val width = stmt.getLong(idxWidth).toInt(); val height = stmt.getLong(idxHeight).toInt(); val lat = if (stmt.isNull(idxLat)) null else stmt.getDouble(idxLat); val lng = if (stmt.isNull(idxLong)) null else stmt.getDouble(idxLong); val frameRate = stmt.getDouble(idxFrameRate).toFloat(); val address = if (stmt.isNull(idxAddress)) null else stmt.getText(idxAddress); val device = if (stmt.isNull(idxDevice)) null else stmt.getText(idxDevice); val model = if (stmt.isNull(idxModel)) null else stmt.getText(idxModel); val iso = if (stmt.isNull(idxIso)) null else stmt.getText(idxIso); val mm = if (stmt.isNull(idxMm)) null else stmt.getText(idxMm); val ev = if (stmt.isNull(idxEv)) null else stmt.getText(idxEv); val fText = if (stmt.isNull(idxF)) null else stmt.getText(idxF); val sText = if (stmt.isNull(idxS)) null else stmt.getText(idxS); val isPortrait = stmt.getLong(idxIsPortrait) != 0L; val isSelfies = stmt.getLong(idxIsSelfies) != 0L; val isPanorama = stmt.getLong(idxIsPanorama) != 0L; val typeVideo = stmt.getLong(idxTypeVideo).toInt(); val searchStr = stmt.getText(idxSearchStr); ExifData(mediaStoreId, width, height, lat, lng, frameRate, address, device, model, iso, mm, ev, fText, sText, isPortrait, isSelfies, isPanorama, typeVideo, searchStr) }
            } finally { stmt.close() } }
            // Removes every favorites row whose mediaId equals targetId.
            7 -> { val conn = (arg as SQLiteConnection); val stmt = conn.prepare("DELETE FROM favorites WHERE mediaId = ?"); try { stmt.bindLong(1, targetId); stmt.step() } finally { stmt.close() }; return Unit }
            // Unlike the other reads, this one has no LIMIT, so every label for the medium is
            // collected.
            8 -> { val conn = (arg as SQLiteConnection); val stmt = conn.prepare("SELECT * FROM label_data WHERE media_store_id =?"); try {
                stmt.bindLong(1, targetId); val idxId = CursorColumns.columnIndex(stmt, "id"); val idxMediaStoreId = CursorColumns.columnIndex(stmt, "media_store_id"); val idxText = CursorColumns.columnIndex(stmt, "text"); val idxConfidence = CursorColumns.columnIndex(stmt, "confidence"); val labels = mutableListOf<LabelData>()
                // Each step() advances one row until none remain; with no matching rows the loop
                // never runs and an empty list is returned. No ORDER BY is given, so label order
                // is not fixed.
                while (stmt.step()) { labels.add(LabelData(stmt.getLong(idxId), stmt.getLong(idxMediaStoreId), stmt.getText(idxText), stmt.getDouble(idxConfidence).toFloat())) }
                return labels
            } finally { stmt.close() } }
            // Same column mapping as operation 4 but looks the medium up directly by
            // media_store_id instead of through an album.
            9 -> { val conn = (arg as SQLiteConnection); val stmt = conn.prepare("SELECT * FROM media WHERE media_store_id = ?"); try {
                stmt.bindLong(1, targetId); val idxId = CursorColumns.columnIndex(stmt, "media_store_id"); val idxFilename = CursorColumns.columnIndex(stmt, "filename"); val idxFullPath = CursorColumns.columnIndex(stmt, "full_path"); val idxPathEdit = CursorColumns.columnIndex(stmt, "path_edit"); val idxParentPath = CursorColumns.columnIndex(stmt, "parent_path"); val idxTimeAdded = CursorColumns.columnIndex(stmt, "time_added"); val idxLastModified = CursorColumns.columnIndex(stmt, "last_modified"); val idxDateTaken = CursorColumns.columnIndex(stmt, "date_taken"); val idxSize = CursorColumns.columnIndex(stmt, "size"); val idxType = CursorColumns.columnIndex(stmt, "type"); val idxVideoDuration = CursorColumns.columnIndex(stmt, "video_duration"); val idxIsFavorite = CursorColumns.columnIndex(stmt, "is_favorite"); val idxExifDone = CursorColumns.columnIndex(stmt, "exifDone"); val idxLabelDone = CursorColumns.columnIndex(stmt, "label_done"); val idxTimeView = CursorColumns.columnIndex(stmt, "time_view"); val idxSearchStr = CursorColumns.columnIndex(stmt, "search_str")
                // Returns null when no medium has this id; only the first row is read even if more
                // matched.
                return if (!stmt.step()) null else Medium(stmt.getLong(idxId), stmt.getText(idxFilename), stmt.getText(idxFullPath), if (stmt.isNull(idxPathEdit)) null else stmt.getText(idxPathEdit), stmt.getText(idxParentPath), stmt.getLong(idxTimeAdded), stmt.getLong(idxLastModified), stmt.getLong(idxDateTaken), stmt.getLong(idxSize), stmt.getLong(idxType).toInt(), stmt.getLong(idxVideoDuration).toInt(), stmt.getLong(idxIsFavorite) != 0L, stmt.getLong(idxExifDone) != 0L, stmt.getLong(idxLabelDone) != 0L, stmt.getLong(idxTimeView), stmt.getText(idxSearchStr))
            } finally { stmt.close() } }
            // Marks labelling finished for this medium by setting label_done to 1; the value is
            // overwritten, so repeating the call changes nothing.
            10 -> { val conn = (arg as SQLiteConnection); val stmt = conn.prepare(" UPDATE media SET label_done = 1 WHERE media_store_id = ?"); try { stmt.bindLong(1, targetId); stmt.step() } finally { stmt.close() }; return Unit }
            else -> { val conn = (arg as SQLiteConnection); val stmt = conn.prepare(" UPDATE media SET exifDone = 1 WHERE media_store_id = ?"); try { stmt.bindLong(1, targetId); stmt.step() } finally { stmt.close() }; return Unit }
        }
    }
}
