/*
 * Packs five query or callback behaviours into one function object. The constructor's three
 * untyped slots are cast per kind when invoke runs, and p1 supplies the per-call input. Kind 0
 * takes a list of ids, fixes the album preview and hands the write to MediaSyncCoroutine on the
 * activity's lifecycle scope. Kind 1 turns a loaded bitmap into a cached map marker icon. Kinds 2,
 * 3 and the fallback run SQL on the SQLiteConnection passed as p1 and close each prepared
 * statement in finally; the two medium readers scan twice so MediaDao.loadExif can fill exif
 * before rows are built.
 */
package actions

import com.google.android.gms.maps.model.BitmapDescriptorFactory
import android.graphics.Bitmap
import androidx.lifecycle.lifecycleScope
import androidx.room.util.getColumnIndexOrThrow
import app.album.PhotoLocation
import app.album.PreviewAlbum
import com.norteto.gallery.photo.activity.MainActivity
import com.google.android.gms.maps.model.Marker
import app.map2.BitmapCache
import kotlinx.coroutines.launch
import androidx.sqlite.SQLiteConnection
import app.database.dao.MediaDao
import app.media.model.Medium
import androidx.collection.LongSparseArray
import app.media.model2.ExifData
import app.media.model2.MediumWithExif

/**
 * kind picks the branch in invoke, and primary, secondary and tertiary mean different things per
 * kind. They are cast without checks, so a mismatched kind and argument set fails with
 * ClassCastException when invoke runs, not at construction.
 */
class MediaQueryFunction(
    val primary: Any?,
    val secondary: Any?,
    val tertiary: Any?,
    val kind: Int
) : (Any?) -> Any? {

    /**
     * Selects the fallback branch with kind 4. The argument order is shuffled so that primary is
     * the SQL, secondary the dao and tertiary the ids, which is the layout that branch casts back
     * from.
     */
    constructor(sql: String, ids: List<*>, mediaDao: MediaDao) : this(sql, mediaDao, ids, 4)

    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                val hbb = primary as PreviewAlbum
                val album = hbb.album
                val acti = secondary as MainActivity
                val ids = tertiary as List<Long>
                val allowDus = p1 as ArrayList<Long>
                // An empty list leaves the preview untouched and launches nothing.
                if (!allowDus.isEmpty()) {
                    // The preview must be one of the given ids; otherwise the first id takes over,
                    // e.g. preview 42 with ids [7, 9] becomes 7. This runs before the launch so
                    // the coroutine writes the corrected value.
                    if (!allowDus.contains(album.preview)) {
                        album.preview = (allowDus[0] as Number).toLong()
                    }
                    acti.lifecycleScope.launch {
                        // Kind 1 makes the coroutine do the dao write on the IO dispatcher and
                        // refresh the content adapter afterwards. The new id list goes in as
                        // mediaList and tertiary as the second list.
                        MediaSyncCoroutine(1, acti, hbb, allowDus, ids).run()
                    }
                }
                return Unit
            }
            1 -> {
                val cache = primary as BitmapCache
                val location = secondary as PhotoLocation
                val marker = tertiary as Marker
                val bit = p1 as Bitmap
                val bitmapCompat = BitmapDescriptorFactory.fromBitmap(bit)
                // Keyed by the media store id as text, so a later marker for the same photo can
                // look up this descriptor instead of rebuilding it from a bitmap.
                cache.iconCache.put(location.photo.medium.mediaStoreId.toString(), bitmapCompat)
                marker.setIcon(bitmapCompat)
                return Unit
            }
            2 -> {
                val text = primary as String
                val p2 = secondary as String
                val p3 = tertiary as String
                val vb = p1 as SQLiteConnection
                // Each pattern wraps its term in % on both sides, so a term matches anywhere
                // inside a label text, ignoring ASCII case under NOCASE; a % or _ inside a term
                // acts as a wildcard. A row matches if any of the three terms hits and its
                // confidence reaches the bound in slot 4.
                val sql =
                    "SELECT media_store_id FROM label_data WHERE ((text LIKE '%' || ? || '%' COLLATE NOCASE) OR (text LIKE '%' || ? || '%' COLLATE NOCASE) OR (text LIKE '%' || ? || '%' COLLATE NOCASE)) AND confidence >= ?"
                val db = vb.prepare(sql)
                try {
                    db.bindText(1, text)
                    db.bindText(2, p2)
                    db.bindText(3, p3)
                    // Only labels scored 0.8 or higher count, so a label at 0.79 is skipped even
                    // when its text matches.
                    db.bindFloat(4, 0.8f)
                    val arrayList = arrayListOf<Long>()
                    // There is no DISTINCT, so a medium with two matching label rows appears twice
                    // in the returned list.
                    while (db.step()) {
                        arrayList.add(db.getLong(0))
                    }
                    return arrayList
                } finally {
                    db.close()
                }
            }
            3 -> {
                val filename = primary as String
                val pathDir = secondary as String
                val mediaDao = tertiary as MediaDao
                val connection = p1 as SQLiteConnection
                // LIMIT 1 caps the scan at one row, so exifMap gets at most one key and the result
                // is the first match or null.
                val statement = connection.prepare("SELECT * FROM media WHERE filename = ? AND parent_path = ? LIMIT 1")
                try {
                    statement.bindText(1, filename)
                    statement.bindText(2, pathDir)
                    // Column indexes are resolved by name once, before stepping; a missing column
                    // throws here, before any row is read.
                    val mediaStoreIdColumn = getColumnIndexOrThrow(statement, "media_store_id")
                    val filenameColumn = getColumnIndexOrThrow(statement, "filename")
                    val fullPathColumn = getColumnIndexOrThrow(statement, "full_path")
                    val pathEditColumn = getColumnIndexOrThrow(statement, "path_edit")
                    val parentPathColumn = getColumnIndexOrThrow(statement, "parent_path")
                    val timeAddedColumn = getColumnIndexOrThrow(statement, "time_added")
                    val lastModifiedColumn = getColumnIndexOrThrow(statement, "last_modified")
                    val dateTakenColumn = getColumnIndexOrThrow(statement, "date_taken")
                    val sizeColumn = getColumnIndexOrThrow(statement, "size")
                    val typeColumn = getColumnIndexOrThrow(statement, "type")
                    val videoDurationColumn = getColumnIndexOrThrow(statement, "video_duration")
                    val isFavoriteColumn = getColumnIndexOrThrow(statement, "is_favorite")
                    val exifDoneColumn = getColumnIndexOrThrow(statement, "exifDone")
                    val labelDoneColumn = getColumnIndexOrThrow(statement, "label_done")
                    val timeViewColumn = getColumnIndexOrThrow(statement, "time_view")
                    val searchStrColumn = getColumnIndexOrThrow(statement, "search_str")
                    var result: MediumWithExif? = null
                    // collect the ids first so the related exif rows load in one pass
                    val exifMap = LongSparseArray<ExifData?>()
                    while (statement.step()) {
                        exifMap.put(statement.getLong(mediaStoreIdColumn), null)
                    }
                    // reset rewinds the statement while keeping the bound filename and path, so
                    // the next step repeats the same query from its first row.
                    statement.reset()
                    // Must run between the id pass and the row pass: it uses the same connection
                    // and fills the map values that the row pass then reads by id.
                    mediaDao.loadExif(connection, exifMap)
                    if (statement.step()) {
                        val mediaStoreId = statement.getLong(mediaStoreIdColumn)
                        val name = statement.getText(filenameColumn)
                        val fullPath = statement.getText(fullPathColumn)
                        // path_edit is the only column checked for NULL; the other text columns
                        // are read as if a value is always present.
                        val pathEdit = if (statement.isNull(pathEditColumn)) null else statement.getText(pathEditColumn)
                        val parentPath = statement.getText(parentPathColumn)
                        val timeAdded = statement.getLong(timeAddedColumn)
                        val lastModified = statement.getLong(lastModifiedColumn)
                        val dateTaken = statement.getLong(dateTakenColumn)
                        val size = statement.getLong(sizeColumn)
                        val type = statement.getLong(typeColumn).toInt()
                        val videoDuration = statement.getLong(videoDurationColumn).toInt()
                        // Flags are stored as integers, and any nonzero value reads as true, e.g.
                        // 1 or 2 become true and 0 becomes false.
                        val isFavorite = statement.getLong(isFavoriteColumn).toInt() != 0
                        val exifDone = statement.getLong(exifDoneColumn).toInt() != 0
                        val labelDone = statement.getLong(labelDoneColumn).toInt() != 0
                        val timeView = statement.getLong(timeViewColumn)
                        val searchStr = statement.getText(searchStrColumn)
                        val medium = Medium(
                            mediaStoreId, name, fullPath, pathEdit, parentPath, timeAdded, lastModified,
                            dateTaken, size, type, videoDuration, isFavorite, exifDone, labelDone, timeView, searchStr
                        )
                        // Yields null when loadExif left no entry for this id, so MediumWithExif
                        // may carry null exif.
                        val exifData = exifMap.get(statement.getLong(mediaStoreIdColumn))
                        result = MediumWithExif(medium, exifData)
                    }
                    return result
                } finally {
                    statement.close()
                }
            }
            else -> {
                // Reached for kind 4 from the secondary constructor and for any other kind not
                // matched above.
                val sql = primary as String
                val ids = tertiary as List<*>
                val mediaDao = secondary as MediaDao
                val connection = p1 as SQLiteConnection
                val statement = connection.prepare(sql)
                try {
                    // SQLite parameters are 1-based, and ids bind in list order: [5, 8] binds 5 to
                    // slot 1 and 8 to slot 2, so the SQL's placeholders must line up with the
                    // list. A non-Number id throws ClassCastException.
                    var index = 1
                    for (id in ids) {
                        statement.bindLong(index, (id as Number).toLong())
                        index++
                    }
                    val mediaStoreIdColumn = getColumnIndexOrThrow(statement, "media_store_id")
                    val filenameColumn = getColumnIndexOrThrow(statement, "filename")
                    val fullPathColumn = getColumnIndexOrThrow(statement, "full_path")
                    val pathEditColumn = getColumnIndexOrThrow(statement, "path_edit")
                    val parentPathColumn = getColumnIndexOrThrow(statement, "parent_path")
                    val timeAddedColumn = getColumnIndexOrThrow(statement, "time_added")
                    val lastModifiedColumn = getColumnIndexOrThrow(statement, "last_modified")
                    val dateTakenColumn = getColumnIndexOrThrow(statement, "date_taken")
                    val sizeColumn = getColumnIndexOrThrow(statement, "size")
                    val typeColumn = getColumnIndexOrThrow(statement, "type")
                    val videoDurationColumn = getColumnIndexOrThrow(statement, "video_duration")
                    val isFavoriteColumn = getColumnIndexOrThrow(statement, "is_favorite")
                    val exifDoneColumn = getColumnIndexOrThrow(statement, "exifDone")
                    val labelDoneColumn = getColumnIndexOrThrow(statement, "label_done")
                    val timeViewColumn = getColumnIndexOrThrow(statement, "time_view")
                    val searchStrColumn = getColumnIndexOrThrow(statement, "search_str")
                    // collect the ids first so the related exif rows load in one pass
                    val exifMap = LongSparseArray<ExifData?>()
                    while (statement.step()) {
                        exifMap.put(statement.getLong(mediaStoreIdColumn), null)
                    }
                    // Rewinds with the id bindings intact, so the row pass reads the same rows the
                    // id pass saw.
                    statement.reset()
                    mediaDao.loadExif(connection, exifMap)
                    // One MediumWithExif per row, in statement order; if no row matches, the
                    // result is an empty list, not null.
                    val result = ArrayList<MediumWithExif>()
                    while (statement.step()) {
                        val mediaStoreId = statement.getLong(mediaStoreIdColumn)
                        val name = statement.getText(filenameColumn)
                        val fullPath = statement.getText(fullPathColumn)
                        val pathEdit = if (statement.isNull(pathEditColumn)) null else statement.getText(pathEditColumn)
                        val parentPath = statement.getText(parentPathColumn)
                        val timeAdded = statement.getLong(timeAddedColumn)
                        val lastModified = statement.getLong(lastModifiedColumn)
                        val dateTaken = statement.getLong(dateTakenColumn)
                        val size = statement.getLong(sizeColumn)
                        val type = statement.getLong(typeColumn).toInt()
                        val videoDuration = statement.getLong(videoDurationColumn).toInt()
                        val isFavorite = statement.getLong(isFavoriteColumn).toInt() != 0
                        val exifDone = statement.getLong(exifDoneColumn).toInt() != 0
                        val labelDone = statement.getLong(labelDoneColumn).toInt() != 0
                        val timeView = statement.getLong(timeViewColumn)
                        val searchStr = statement.getText(searchStrColumn)
                        val medium = Medium(
                            mediaStoreId, name, fullPath, pathEdit, parentPath, timeAdded, lastModified,
                            dateTaken, size, type, videoDuration, isFavorite, exifDone, labelDone, timeView, searchStr
                        )
                        val exifData = exifMap.get(statement.getLong(mediaStoreIdColumn))
                        result.add(MediumWithExif(medium, exifData))
                    }
                    return result
                } finally {
                    statement.close()
                }
            }
        }
    }
}
