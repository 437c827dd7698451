/*
 * Runs one action picked by an integer code that is fixed at construction. Codes 0 to 5 work on
 * Resources, a caller's statement, a coroutine element or nothing at all. Codes 6 to 26, and any
 * other code below 0 or above 26, work on an SQLiteConnection. Each of these prepares one
 * statement, steps it, maps rows into model objects or plain values, and closes the statement in a
 * finally block. Codes 23 to 26 hand the connection to private helpers that follow the same
 * pattern. The instance keeps no state beyond its code, so one instance can run its action
 * repeatedly, and every database call prepares a fresh statement.
 */
package app.database

import android.content.res.Resources
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import app.media.model.FavoriteEntity
import app.media.model.Medium
import app.media.model2.ExifData
import app.tasks.CursorColumns
import callback.ActionCallback
import kotlin.coroutines.CoroutineContext.Element
import kotlinx.coroutines.CoroutineDispatcher
import labels.LabelCount
import search.RecentSearchEntity

/**
 * Runs one fixed action chosen by query. Each code expects its own input type, and passing another
 * type throws ClassCastException. Codes 0 and 1 take Resources, 3 and 2 take an SQLiteStatement, 4
 * takes a CoroutineContext.Element, and 5 ignores its input. Everything else takes an SQLiteConnection.
 */
class MediaQueries(val `query`: Int) : ActionCallback {
  /**
   * Dispatches on query once per call, and the result type depends on the code. Codes 0, 1, 2, 19
   * and 20 yield a Boolean, 3 yields Set<Int>, 4 yields CoroutineDispatcher?, 5 yields Long, the
   * reading codes yield lists, and the delete codes yield Unit. Callers must cast the Any? result
   * to the type their code produces.
   */
  public override operator fun invoke(input: Any?): Any? {
    when(this.query) {
      0 -> {
        // The cast is the only check made; the Resources value is never read, so a valid input
        // always yields the constant false.
        input as Resources
        return false
      }
      1 -> {
        // Same cast-only check as code 0, but the answer is true; any input that is not Resources,
        // null included, throws before the return is reached.
        input as Resources
        return true
      }
      2 -> {
        val _stmt: SQLiteStatement = input as SQLiteStatement
        // Advances the caller's statement by one step and reports whether a row is now available.
        // The statement is neither reset nor closed here, so the caller keeps ownership of its
        // lifecycle.
        return _stmt.step()
      }
      3 -> {
        // Steps the caller's statement until it is exhausted and leaves it open; a second call on
        // the same statement finds no rows left unless the caller resets it.
        val _stmt: SQLiteStatement = input as SQLiteStatement
        // Collects the first column of every row as an int set
        return buildSet {
          while (_stmt.step()) {
            // toInt keeps only the low 32 bits, so a value of 4294967297 (2^32 + 1) becomes 1. Two
            // values that differ by a multiple of 2^32 collapse into one set entry, as do plain
            // duplicates.
            add(_stmt.getLong(0).toInt())
          }
        }
      }
      4 -> {
        // The Element cast runs first, so a non-Element input throws, while a valid Element of
        // another kind gets the null described below.
        val _element: Element = input as Element
        // Returns null, not an exception, when the element is not a CoroutineDispatcher.
        return _element as? CoroutineDispatcher
      }
      // The input is never touched, so any value, null included, is accepted and the same constant
      // comes back.
      5 -> return 500L
      6 -> {
        val __db: SQLiteConnection = input as SQLiteConnection
        // No WHERE clause, so every cross-reference row is removed. The single step runs the
        // DELETE, and its Boolean is ignored because a DELETE produces no result rows.
        val _stmt: SQLiteStatement = __db.prepare("DELETE FROM album_medium_cross_ref")
        try {
          _stmt.step()
        } finally {
          // close runs even when step throws, so the prepared statement is released on failure
          // too; the exception still propagates to the caller.
          _stmt.close()
        }
      }
      7 -> {
        val __db: SQLiteConnection = input as SQLiteConnection
        // Empties the exif table, so codes 8 to 11 find no rows until the table is filled again.
        val _stmt: SQLiteStatement = __db.prepare("DELETE FROM exif")
        try {
          _stmt.step()
        } finally {
          _stmt.close()
        }
      }
      8 ->  {
        val __db: SQLiteConnection = input as SQLiteConnection
        // Reads every exif row with no ORDER BY, so the list order is whatever SQLite returns.
        val _stmt: SQLiteStatement = __db.prepare("SELECT * FROM exif")
        try {
          // Column positions are resolved by name once, before the first step, so the mapping
          // below does not depend on the order in which SELECT * returns columns. Each row then
          // reads by these cached indexes.
          val _columnIndexOfMediaStoreId: Int = CursorColumns.getColumnIndexOf(_stmt, "media_store_id")
          val _columnIndexOfWidth: Int = CursorColumns.getColumnIndexOf(_stmt, "width")
          val _columnIndexOfHeight: Int = CursorColumns.getColumnIndexOf(_stmt, "height")
          val _columnIndexOfLatitude: Int = CursorColumns.getColumnIndexOf(_stmt, "lat")
          val _columnIndexOfLongitude: Int = CursorColumns.getColumnIndexOf(_stmt, "long")
          val _columnIndexOfFrameRate: Int = CursorColumns.getColumnIndexOf(_stmt, "frameRate")
          val _columnIndexOfAddress: Int = CursorColumns.getColumnIndexOf(_stmt, "address")
          val _columnIndexOfDevice: Int = CursorColumns.getColumnIndexOf(_stmt, "device")
          val _columnIndexOfModel: Int = CursorColumns.getColumnIndexOf(_stmt, "model")
          val _columnIndexOfIso: Int = CursorColumns.getColumnIndexOf(_stmt, "iso")
          val _columnIndexOfMm: Int = CursorColumns.getColumnIndexOf(_stmt, "mm")
          val _columnIndexOfEv: Int = CursorColumns.getColumnIndexOf(_stmt, "ev")
          val _columnIndexOfF: Int = CursorColumns.getColumnIndexOf(_stmt, "f")
          val _columnIndexOfS: Int = CursorColumns.getColumnIndexOf(_stmt, "s")
          val _columnIndexOfIsPortrait: Int = CursorColumns.getColumnIndexOf(_stmt, "is_portrait")
          val _columnIndexOfIsSelfies: Int = CursorColumns.getColumnIndexOf(_stmt, "is_selfies")
          val _columnIndexOfIsPanorama: Int = CursorColumns.getColumnIndexOf(_stmt, "is_panorama")
          val _columnIndexOfTypeVideo: Int = CursorColumns.getColumnIndexOf(_stmt, "type_video")
          val _columnIndexOfSearchStr: Int = CursorColumns.getColumnIndexOf(_stmt, "search_str")
          val _result: MutableList<ExifData> = mutableListOf()
          while (_stmt.step()) {
            val _tmpMediaStoreId: Long
            // Reading goes column by column into locals, and the values are passed to the
            // constructor at the end of each row.
            _tmpMediaStoreId = _stmt.getLong(_columnIndexOfMediaStoreId)
            val _tmpWidth: Int
            // Width and height arrive as 64-bit values and are narrowed with toInt, which keeps
            // only the low 32 bits.
            _tmpWidth = _stmt.getLong(_columnIndexOfWidth).toInt()
            val _tmpHeight: Int
            _tmpHeight = _stmt.getLong(_columnIndexOfHeight).toInt()
            // Latitude and longitude are guarded by isNull, so a missing location becomes a Kotlin
            // null and stays distinct from the coordinates 0, 0.
            val _tmpLatitude: Double?
            if (_stmt.isNull(_columnIndexOfLatitude)) {
              _tmpLatitude = null
            } else {
              _tmpLatitude = _stmt.getDouble(_columnIndexOfLatitude)
            }
            val _tmpLongitude: Double?
            if (_stmt.isNull(_columnIndexOfLongitude)) {
              _tmpLongitude = null
            } else {
              _tmpLongitude = _stmt.getDouble(_columnIndexOfLongitude)
            }
            val _tmpFrameRate: Float
            // Frame rate is read as a double and narrowed to Float, so 29.97 becomes the nearest
            // float, about 29.9699993.
            _tmpFrameRate = _stmt.getDouble(_columnIndexOfFrameRate).toFloat()
            // Each optional text column, from address through s, is checked with isNull first, so
            // a NULL becomes a Kotlin null instead of going through getText.
            val _tmpAddress: String?
            if (_stmt.isNull(_columnIndexOfAddress)) {
              _tmpAddress = null
            } else {
              _tmpAddress = _stmt.getText(_columnIndexOfAddress)
            }
            val _tmpDevice: String?
            if (_stmt.isNull(_columnIndexOfDevice)) {
              _tmpDevice = null
            } else {
              _tmpDevice = _stmt.getText(_columnIndexOfDevice)
            }
            val _tmpModel: String?
            if (_stmt.isNull(_columnIndexOfModel)) {
              _tmpModel = null
            } else {
              _tmpModel = _stmt.getText(_columnIndexOfModel)
            }
            val _tmpIso: String?
            if (_stmt.isNull(_columnIndexOfIso)) {
              _tmpIso = null
            } else {
              _tmpIso = _stmt.getText(_columnIndexOfIso)
            }
            val _tmpMm: String?
            if (_stmt.isNull(_columnIndexOfMm)) {
              _tmpMm = null
            } else {
              _tmpMm = _stmt.getText(_columnIndexOfMm)
            }
            val _tmpEv: String?
            if (_stmt.isNull(_columnIndexOfEv)) {
              _tmpEv = null
            } else {
              _tmpEv = _stmt.getText(_columnIndexOfEv)
            }
            val _tmpF: String?
            if (_stmt.isNull(_columnIndexOfF)) {
              _tmpF = null
            } else {
              _tmpF = _stmt.getText(_columnIndexOfF)
            }
            val _tmpS: String?
            if (_stmt.isNull(_columnIndexOfS)) {
              _tmpS = null
            } else {
              _tmpS = _stmt.getText(_columnIndexOfS)
            }
            val _tmpIsPortrait: Boolean
            val _tmp: Int
            _tmp = _stmt.getLong(_columnIndexOfIsPortrait).toInt()
            // Flags are stored as integers; any nonzero value, such as 2 or -1, maps to true, and
            // only 0 maps to false.
            _tmpIsPortrait = _tmp != 0
            val _tmpIsSelfies: Boolean
            val _tmp_1: Int
            _tmp_1 = _stmt.getLong(_columnIndexOfIsSelfies).toInt()
            _tmpIsSelfies = _tmp_1 != 0
            val _tmpIsPanorama: Boolean
            val _tmp_2: Int
            _tmp_2 = _stmt.getLong(_columnIndexOfIsPanorama).toInt()
            _tmpIsPanorama = _tmp_2 != 0
            val _tmpVideo: Int
            // type_video stays a raw Int and is not turned into a Boolean like the three flags
            // above.
            _tmpVideo = _stmt.getLong(_columnIndexOfTypeVideo).toInt()
            val _tmpSearchStr: String
            // search_str is read as non-null text with no isNull guard, unlike the optional text
            // columns.
            _tmpSearchStr = _stmt.getText(_columnIndexOfSearchStr)
            // Arguments are positional, so their order must match the ExifData constructor.
            // Swapping two of the eight String? values here would still compile and would silently
            // put values into the wrong fields.
            _result.add(ExifData(_tmpMediaStoreId,_tmpWidth,_tmpHeight,_tmpLatitude,_tmpLongitude,_tmpFrameRate,_tmpAddress,_tmpDevice,_tmpModel,_tmpIso,_tmpMm,_tmpEv,_tmpF,_tmpS,_tmpIsPortrait,_tmpIsSelfies,_tmpIsPanorama,_tmpVideo,_tmpSearchStr))
          }
          return _result
        } finally {
          // The statement is closed whether the loop finishes, returns or throws.
          _stmt.close()
        }
      }
      9 ->  {
        val __db: SQLiteConnection = input as SQLiteConnection
        // Collects only ids, one Long per matching row. Because the flag is tested with = 1, a row
        // storing 2 is left out here, even though code 8 maps that same value to true.
        val _stmt: SQLiteStatement = __db.prepare("SELECT media_store_id FROM exif WHERE is_portrait = 1")
        try {
          val _result: MutableList<Long> = mutableListOf()
          while (_stmt.step()) {
            val _item: Long
            _item = _stmt.getLong(0)
            _result.add(_item)
          }
          return _result
        } finally {
          _stmt.close()
        }
      }
      10 ->  {
        val __db: SQLiteConnection = input as SQLiteConnection
        // Same shape as code 9, but filtered on is_panorama; the same rule applies, where only a
        // stored 1 counts.
        val _stmt: SQLiteStatement = __db.prepare("SELECT media_store_id FROM exif WHERE is_panorama = 1")
        try {
          val _result: MutableList<Long> = mutableListOf()
          while (_stmt.step()) {
            val _item: Long
            _item = _stmt.getLong(0)
            _result.add(_item)
          }
          return _result
        } finally {
          _stmt.close()
        }
      }
      11 ->  {
        val __db: SQLiteConnection = input as SQLiteConnection
        // Same shape as codes 9 and 10, filtered on is_selfies; an empty table yields an empty
        // list, not null.
        val _stmt: SQLiteStatement = __db.prepare("SELECT media_store_id FROM exif WHERE is_selfies = 1")
        try {
          val _result: MutableList<Long> = mutableListOf()
          while (_stmt.step()) {
            val _item: Long
            _item = _stmt.getLong(0)
            _result.add(_item)
          }
          return _result
        } finally {
          _stmt.close()
        }
      }
      12 ->  {
        val __db: SQLiteConnection = input as SQLiteConnection
        // Only mediaId is mapped, so any other column in favorites is skipped.
        val _stmt: SQLiteStatement = __db.prepare("SELECT * FROM favorites")
        try {
          val _columnIndexOfMediaId: Int = CursorColumns.getColumnIndexOf(_stmt, "mediaId")
          val _result: MutableList<FavoriteEntity> = mutableListOf()
          while (_stmt.step()) {
            val _tmpMediaId: Long
            _tmpMediaId = _stmt.getLong(_columnIndexOfMediaId)
            _result.add(FavoriteEntity(_tmpMediaId))
          }
          return _result
        } finally {
          _stmt.close()
        }
      }
      13 -> {
        val __db: SQLiteConnection = input as SQLiteConnection
        // Clears favorites without touching the is_favorite column in media, which code 18 reads,
        // so the two can disagree afterwards.
        val _stmt: SQLiteStatement = __db.prepare("DELETE FROM favorites")
        try {
          _stmt.step()
        } finally {
          _stmt.close()
        }
      }
      14 ->  {
        val __db: SQLiteConnection = input as SQLiteConnection
        // Counts distinct media ids per label text, keeping only labels whose confidence meets the
        // first bound and whose photo count meets the second, with the largest count first. Rows
        // below the confidence bound are dropped before grouping, and a photo carrying the same
        // label twice counts once because of DISTINCT.
        val _stmt: SQLiteStatement = __db.prepare(" SELECT text, COUNT(DISTINCT media_store_id) AS photoCount FROM label_data WHERE confidence >= ? GROUP BY text HAVING photoCount >= ? ORDER BY photoCount DESC")
        try {
          val _tmp: Double
          // 0.9f widened to Double is about 0.8999999762, not 0.9, so a stored confidence of
          // exactly 0.9 still passes the >= test.
          _tmp = (0.9f).toDouble()
          _stmt.bindDouble(1, _tmp)
          val _tmp_1: Long
          // A label needs 10 or more distinct photos; a label found on 9 photos is left out
          // entirely.
          _tmp_1 = 10
          _stmt.bindLong(2, _tmp_1)
          val _result: MutableList<LabelCount> = mutableListOf()
          while (_stmt.step()) {
            val _tmpText: String
            _tmpText = _stmt.getText(0)
            val _tmpPhotoCount: Int
            // photoCount is narrowed from Long to Int before it is stored.
            _tmpPhotoCount = _stmt.getLong(1).toInt()
            _result.add(LabelCount(_tmpText,_tmpPhotoCount))
          }
          return _result
        } finally {
          _stmt.close()
        }
      }
      15 ->  {
        val __db: SQLiteConnection = input as SQLiteConnection
        // The bound text is wrapped in % on both sides, so any label that contains it anywhere
        // matches. Matching ignores ASCII letter case, so QR-Code matches as well. There is no
        // DISTINCT, so a photo with two matching labels appears twice.
        val _stmt: SQLiteStatement = __db.prepare("SELECT media_store_id FROM label_data WHERE ((text LIKE '%' || ? || '%' COLLATE NOCASE)) AND confidence >= ?")
        try {
          // A % or _ in the bound text would act as a LIKE wildcard; qr-code contains neither, so
          // it matches literally.
          _stmt.bindText(1, "qr-code")
          val _tmp: Double
          // 0.8f widens to about 0.8000000119, so a stored confidence of exactly 0.8 falls just
          // below the bound and is not returned, while 0.81 is.
          _tmp = (0.8f).toDouble()
          _stmt.bindDouble(2, _tmp)
          val _result: MutableList<Long> = mutableListOf()
          while (_stmt.step()) {
            val _item: Long
            _item = _stmt.getLong(0)
            _result.add(_item)
          }
          return _result
        } finally {
          _stmt.close()
        }
      }
      16 ->  {
        val __db: SQLiteConnection = input as SQLiteConnection
        // Reads every media row with no ORDER BY or LIMIT, so the whole table is loaded into
        // memory at once.
        val _stmt: SQLiteStatement = __db.prepare("SELECT * FROM media")
        try {
          // Sixteen columns are resolved by name before stepping; this same block repeats in codes
          // 18, 21 and 22 and in each media helper below.
          val _columnIndexOfMediaStoreId: Int = CursorColumns.getColumnIndexOf(_stmt, "media_store_id")
          val _columnIndexOfFilename: Int = CursorColumns.getColumnIndexOf(_stmt, "filename")
          val _columnIndexOfFullPath: Int = CursorColumns.getColumnIndexOf(_stmt, "full_path")
          val _columnIndexOfPathEdit: Int = CursorColumns.getColumnIndexOf(_stmt, "path_edit")
          val _columnIndexOfParentPath: Int = CursorColumns.getColumnIndexOf(_stmt, "parent_path")
          val _columnIndexOfTimeAdded: Int = CursorColumns.getColumnIndexOf(_stmt, "time_added")
          val _columnIndexOfLastModified: Int = CursorColumns.getColumnIndexOf(_stmt, "last_modified")
          val _columnIndexOfDateTaken: Int = CursorColumns.getColumnIndexOf(_stmt, "date_taken")
          val _columnIndexOfSize: Int = CursorColumns.getColumnIndexOf(_stmt, "size")
          val _columnIndexOfType: Int = CursorColumns.getColumnIndexOf(_stmt, "type")
          val _columnIndexOfVideoDuration: Int = CursorColumns.getColumnIndexOf(_stmt, "video_duration")
          val _columnIndexOfIsFavorite: Int = CursorColumns.getColumnIndexOf(_stmt, "is_favorite")
          val _columnIndexOfExifDone: Int = CursorColumns.getColumnIndexOf(_stmt, "exifDone")
          val _columnIndexOfLabelDone: Int = CursorColumns.getColumnIndexOf(_stmt, "label_done")
          val _columnIndexOfTimeView: Int = CursorColumns.getColumnIndexOf(_stmt, "time_view")
          val _columnIndexOfSearchStr: Int = CursorColumns.getColumnIndexOf(_stmt, "search_str")
          val _result: MutableList<Medium> = mutableListOf()
          while (_stmt.step()) {
            val _tmpMediaStoreId: Long
            _tmpMediaStoreId = _stmt.getLong(_columnIndexOfMediaStoreId)
            val _tmpFilename: String
            _tmpFilename = _stmt.getText(_columnIndexOfFilename)
            val _tmpFullPath: String
            _tmpFullPath = _stmt.getText(_columnIndexOfFullPath)
            // path_edit is the only nullable column in a media row; the other text columns are
            // read without an isNull check.
            val _tmpPathEdit: String?
            if (_stmt.isNull(_columnIndexOfPathEdit)) {
              _tmpPathEdit = null
            } else {
              _tmpPathEdit = _stmt.getText(_columnIndexOfPathEdit)
            }
            val _tmpParentPath: String
            _tmpParentPath = _stmt.getText(_columnIndexOfParentPath)
            val _tmpTimeAdded: Long
            _tmpTimeAdded = _stmt.getLong(_columnIndexOfTimeAdded)
            val _tmpLastModified: Long
            _tmpLastModified = _stmt.getLong(_columnIndexOfLastModified)
            val _tmpDateTaken: Long
            _tmpDateTaken = _stmt.getLong(_columnIndexOfDateTaken)
            val _tmpSize: Long
            _tmpSize = _stmt.getLong(_columnIndexOfSize)
            val _tmpType: Int
            // type stays a raw Int narrowed from Long; codes 19, 21 and the label helper exclude
            // rows where it equals 2.
            _tmpType = _stmt.getLong(_columnIndexOfType).toInt()
            val _tmpVideoDuration: Int
            // video_duration is narrowed to Int, keeping only the low 32 bits of the stored value.
            _tmpVideoDuration = _stmt.getLong(_columnIndexOfVideoDuration).toInt()
            val _tmpIsFavorite: Boolean
            val _tmp: Int
            _tmp = _stmt.getLong(_columnIndexOfIsFavorite).toInt()
            // As with the exif flags, any nonzero value is true, so a stored 2 reads as a
            // favorite.
            _tmpIsFavorite = _tmp != 0
            val _tmpExifDone: Boolean
            val _tmp_1: Int
            _tmp_1 = _stmt.getLong(_columnIndexOfExifDone).toInt()
            _tmpExifDone = _tmp_1 != 0
            val _tmpLabelDone: Boolean
            val _tmp_2: Int
            _tmp_2 = _stmt.getLong(_columnIndexOfLabelDone).toInt()
            _tmpLabelDone = _tmp_2 != 0
            val _tmpTimeView: Long
            _tmpTimeView = _stmt.getLong(_columnIndexOfTimeView)
            val _tmpSearchStr: String
            _tmpSearchStr = _stmt.getText(_columnIndexOfSearchStr)
            // Positional arguments must follow the Medium constructor order. Swapping two Long or
            // two String values would compile and silently misplace fields.
            _result.add(Medium(_tmpMediaStoreId,_tmpFilename,_tmpFullPath,_tmpPathEdit,_tmpParentPath,_tmpTimeAdded,_tmpLastModified,_tmpDateTaken,_tmpSize,_tmpType,_tmpVideoDuration,_tmpIsFavorite,_tmpExifDone,_tmpLabelDone,_tmpTimeView,_tmpSearchStr))
          }
          return _result
        } finally {
          _stmt.close()
        }
      }
      17 -> {
        val __db: SQLiteConnection = input as SQLiteConnection
        val _stmt: SQLiteStatement = __db.prepare("DELETE FROM media")
        try {
          _stmt.step()
        } finally {
          _stmt.close()
        }
      }
      18 ->  {
        val __db: SQLiteConnection = input as SQLiteConnection
        // Filters with is_favorite = 1, so a row holding another nonzero value is skipped here
        // even though it maps to isFavorite true.
        val _stmt: SQLiteStatement = __db.prepare("SELECT * FROM media WHERE is_favorite = 1")
        try {
          val _columnIndexOfMediaStoreId: Int = CursorColumns.getColumnIndexOf(_stmt, "media_store_id")
          val _columnIndexOfFilename: Int = CursorColumns.getColumnIndexOf(_stmt, "filename")
          val _columnIndexOfFullPath: Int = CursorColumns.getColumnIndexOf(_stmt, "full_path")
          val _columnIndexOfPathEdit: Int = CursorColumns.getColumnIndexOf(_stmt, "path_edit")
          val _columnIndexOfParentPath: Int = CursorColumns.getColumnIndexOf(_stmt, "parent_path")
          val _columnIndexOfTimeAdded: Int = CursorColumns.getColumnIndexOf(_stmt, "time_added")
          val _columnIndexOfLastModified: Int = CursorColumns.getColumnIndexOf(_stmt, "last_modified")
          val _columnIndexOfDateTaken: Int = CursorColumns.getColumnIndexOf(_stmt, "date_taken")
          val _columnIndexOfSize: Int = CursorColumns.getColumnIndexOf(_stmt, "size")
          val _columnIndexOfType: Int = CursorColumns.getColumnIndexOf(_stmt, "type")
          val _columnIndexOfVideoDuration: Int = CursorColumns.getColumnIndexOf(_stmt, "video_duration")
          val _columnIndexOfIsFavorite: Int = CursorColumns.getColumnIndexOf(_stmt, "is_favorite")
          val _columnIndexOfExifDone: Int = CursorColumns.getColumnIndexOf(_stmt, "exifDone")
          val _columnIndexOfLabelDone: Int = CursorColumns.getColumnIndexOf(_stmt, "label_done")
          val _columnIndexOfTimeView: Int = CursorColumns.getColumnIndexOf(_stmt, "time_view")
          val _columnIndexOfSearchStr: Int = CursorColumns.getColumnIndexOf(_stmt, "search_str")
          val _result: MutableList<Medium> = mutableListOf()
          while (_stmt.step()) {
            val _tmpMediaStoreId: Long
            _tmpMediaStoreId = _stmt.getLong(_columnIndexOfMediaStoreId)
            val _tmpFilename: String
            _tmpFilename = _stmt.getText(_columnIndexOfFilename)
            val _tmpFullPath: String
            _tmpFullPath = _stmt.getText(_columnIndexOfFullPath)
            val _tmpPathEdit: String?
            if (_stmt.isNull(_columnIndexOfPathEdit)) {
              _tmpPathEdit = null
            } else {
              _tmpPathEdit = _stmt.getText(_columnIndexOfPathEdit)
            }
            val _tmpParentPath: String
            _tmpParentPath = _stmt.getText(_columnIndexOfParentPath)
            val _tmpTimeAdded: Long
            _tmpTimeAdded = _stmt.getLong(_columnIndexOfTimeAdded)
            val _tmpLastModified: Long
            _tmpLastModified = _stmt.getLong(_columnIndexOfLastModified)
            val _tmpDateTaken: Long
            _tmpDateTaken = _stmt.getLong(_columnIndexOfDateTaken)
            val _tmpSize: Long
            _tmpSize = _stmt.getLong(_columnIndexOfSize)
            val _tmpType: Int
            _tmpType = _stmt.getLong(_columnIndexOfType).toInt()
            val _tmpVideoDuration: Int
            _tmpVideoDuration = _stmt.getLong(_columnIndexOfVideoDuration).toInt()
            val _tmpIsFavorite: Boolean
            val _tmp: Int
            _tmp = _stmt.getLong(_columnIndexOfIsFavorite).toInt()
            _tmpIsFavorite = _tmp != 0
            val _tmpExifDone: Boolean
            val _tmp_1: Int
            _tmp_1 = _stmt.getLong(_columnIndexOfExifDone).toInt()
            _tmpExifDone = _tmp_1 != 0
            val _tmpLabelDone: Boolean
            val _tmp_2: Int
            _tmp_2 = _stmt.getLong(_columnIndexOfLabelDone).toInt()
            _tmpLabelDone = _tmp_2 != 0
            val _tmpTimeView: Long
            _tmpTimeView = _stmt.getLong(_columnIndexOfTimeView)
            val _tmpSearchStr: String
            _tmpSearchStr = _stmt.getText(_columnIndexOfSearchStr)
            _result.add(Medium(_tmpMediaStoreId,_tmpFilename,_tmpFullPath,_tmpPathEdit,_tmpParentPath,_tmpTimeAdded,_tmpLastModified,_tmpDateTaken,_tmpSize,_tmpType,_tmpVideoDuration,_tmpIsFavorite,_tmpExifDone,_tmpLabelDone,_tmpTimeView,_tmpSearchStr))
          }
          return _result
        } finally {
          _stmt.close()
        }
      }
      19 ->  {
        val __db: SQLiteConnection = input as SQLiteConnection
        // COUNT(*) always returns exactly one row, so the else branch is only a fallback. The
        // result is true when at least one media row not of type 2 still has label_done = 0.
        val _stmt: SQLiteStatement = __db.prepare("SELECT COUNT(*) FROM media WHERE label_done = 0 AND type != 2")
        try {
          val _result: Boolean
          if (_stmt.step()) {
            val _tmp: Int
            // The count is narrowed to Int before the zero test; a count of 0 gives false and any
            // positive count gives true.
            _tmp = _stmt.getLong(0).toInt()
            _result = _tmp != 0
          } else {
            _result = false
          }
          return _result
        } finally {
          _stmt.close()
        }
      }
      20 ->  {
        val __db: SQLiteConnection = input as SQLiteConnection
        // Same single-row count as code 19, but over every type, with only exifDone = 0 tested.
        val _stmt: SQLiteStatement = __db.prepare("SELECT COUNT(*) FROM media WHERE exifDone = 0")
        try {
          val _result: Boolean
          if (_stmt.step()) {
            val _tmp: Int
            _tmp = _stmt.getLong(0).toInt()
            _result = _tmp != 0
          } else {
            _result = false
          }
          return _result
        } finally {
          _stmt.close()
        }
      }
      21 ->  {
        val __db: SQLiteConnection = input as SQLiteConnection
        // Returns at most 200 pending rows with no ORDER BY, so which 200 come back is up to
        // SQLite. Because label_done = 0 selects them, the same rows stay eligible until that
        // column changes.
        val _stmt: SQLiteStatement = __db.prepare("SELECT * FROM media WHERE label_done = 0 AND type != 2 LIMIT 200")
        try {
          val _columnIndexOfMediaStoreId: Int = CursorColumns.getColumnIndexOf(_stmt, "media_store_id")
          val _columnIndexOfFilename: Int = CursorColumns.getColumnIndexOf(_stmt, "filename")
          val _columnIndexOfFullPath: Int = CursorColumns.getColumnIndexOf(_stmt, "full_path")
          val _columnIndexOfPathEdit: Int = CursorColumns.getColumnIndexOf(_stmt, "path_edit")
          val _columnIndexOfParentPath: Int = CursorColumns.getColumnIndexOf(_stmt, "parent_path")
          val _columnIndexOfTimeAdded: Int = CursorColumns.getColumnIndexOf(_stmt, "time_added")
          val _columnIndexOfLastModified: Int = CursorColumns.getColumnIndexOf(_stmt, "last_modified")
          val _columnIndexOfDateTaken: Int = CursorColumns.getColumnIndexOf(_stmt, "date_taken")
          val _columnIndexOfSize: Int = CursorColumns.getColumnIndexOf(_stmt, "size")
          val _columnIndexOfType: Int = CursorColumns.getColumnIndexOf(_stmt, "type")
          val _columnIndexOfVideoDuration: Int = CursorColumns.getColumnIndexOf(_stmt, "video_duration")
          val _columnIndexOfIsFavorite: Int = CursorColumns.getColumnIndexOf(_stmt, "is_favorite")
          val _columnIndexOfExifDone: Int = CursorColumns.getColumnIndexOf(_stmt, "exifDone")
          val _columnIndexOfLabelDone: Int = CursorColumns.getColumnIndexOf(_stmt, "label_done")
          val _columnIndexOfTimeView: Int = CursorColumns.getColumnIndexOf(_stmt, "time_view")
          val _columnIndexOfSearchStr: Int = CursorColumns.getColumnIndexOf(_stmt, "search_str")
          val _result: MutableList<Medium> = mutableListOf()
          while (_stmt.step()) {
            val _tmpMediaStoreId: Long
            _tmpMediaStoreId = _stmt.getLong(_columnIndexOfMediaStoreId)
            val _tmpFilename: String
            _tmpFilename = _stmt.getText(_columnIndexOfFilename)
            val _tmpFullPath: String
            _tmpFullPath = _stmt.getText(_columnIndexOfFullPath)
            val _tmpPathEdit: String?
            if (_stmt.isNull(_columnIndexOfPathEdit)) {
              _tmpPathEdit = null
            } else {
              _tmpPathEdit = _stmt.getText(_columnIndexOfPathEdit)
            }
            val _tmpParentPath: String
            _tmpParentPath = _stmt.getText(_columnIndexOfParentPath)
            val _tmpTimeAdded: Long
            _tmpTimeAdded = _stmt.getLong(_columnIndexOfTimeAdded)
            val _tmpLastModified: Long
            _tmpLastModified = _stmt.getLong(_columnIndexOfLastModified)
            val _tmpDateTaken: Long
            _tmpDateTaken = _stmt.getLong(_columnIndexOfDateTaken)
            val _tmpSize: Long
            _tmpSize = _stmt.getLong(_columnIndexOfSize)
            val _tmpType: Int
            _tmpType = _stmt.getLong(_columnIndexOfType).toInt()
            val _tmpVideoDuration: Int
            _tmpVideoDuration = _stmt.getLong(_columnIndexOfVideoDuration).toInt()
            val _tmpIsFavorite: Boolean
            val _tmp: Int
            _tmp = _stmt.getLong(_columnIndexOfIsFavorite).toInt()
            _tmpIsFavorite = _tmp != 0
            val _tmpExifDone: Boolean
            val _tmp_1: Int
            _tmp_1 = _stmt.getLong(_columnIndexOfExifDone).toInt()
            _tmpExifDone = _tmp_1 != 0
            val _tmpLabelDone: Boolean
            val _tmp_2: Int
            _tmp_2 = _stmt.getLong(_columnIndexOfLabelDone).toInt()
            _tmpLabelDone = _tmp_2 != 0
            val _tmpTimeView: Long
            _tmpTimeView = _stmt.getLong(_columnIndexOfTimeView)
            val _tmpSearchStr: String
            _tmpSearchStr = _stmt.getText(_columnIndexOfSearchStr)
            _result.add(Medium(_tmpMediaStoreId,_tmpFilename,_tmpFullPath,_tmpPathEdit,_tmpParentPath,_tmpTimeAdded,_tmpLastModified,_tmpDateTaken,_tmpSize,_tmpType,_tmpVideoDuration,_tmpIsFavorite,_tmpExifDone,_tmpLabelDone,_tmpTimeView,_tmpSearchStr))
          }
          return _result
        } finally {
          _stmt.close()
        }
      }
      22 ->  {
        val __db: SQLiteConnection = input as SQLiteConnection
        // Returns at most 500 rows whose exifDone is 0. Code 23 runs the same filter with no
        // limit.
        val _stmt: SQLiteStatement = __db.prepare("SELECT * FROM media WHERE exifDone = 0 LIMIT 500")
        try {
          val _columnIndexOfMediaStoreId: Int = CursorColumns.getColumnIndexOf(_stmt, "media_store_id")
          val _columnIndexOfFilename: Int = CursorColumns.getColumnIndexOf(_stmt, "filename")
          val _columnIndexOfFullPath: Int = CursorColumns.getColumnIndexOf(_stmt, "full_path")
          val _columnIndexOfPathEdit: Int = CursorColumns.getColumnIndexOf(_stmt, "path_edit")
          val _columnIndexOfParentPath: Int = CursorColumns.getColumnIndexOf(_stmt, "parent_path")
          val _columnIndexOfTimeAdded: Int = CursorColumns.getColumnIndexOf(_stmt, "time_added")
          val _columnIndexOfLastModified: Int = CursorColumns.getColumnIndexOf(_stmt, "last_modified")
          val _columnIndexOfDateTaken: Int = CursorColumns.getColumnIndexOf(_stmt, "date_taken")
          val _columnIndexOfSize: Int = CursorColumns.getColumnIndexOf(_stmt, "size")
          val _columnIndexOfType: Int = CursorColumns.getColumnIndexOf(_stmt, "type")
          val _columnIndexOfVideoDuration: Int = CursorColumns.getColumnIndexOf(_stmt, "video_duration")
          val _columnIndexOfIsFavorite: Int = CursorColumns.getColumnIndexOf(_stmt, "is_favorite")
          val _columnIndexOfExifDone: Int = CursorColumns.getColumnIndexOf(_stmt, "exifDone")
          val _columnIndexOfLabelDone: Int = CursorColumns.getColumnIndexOf(_stmt, "label_done")
          val _columnIndexOfTimeView: Int = CursorColumns.getColumnIndexOf(_stmt, "time_view")
          val _columnIndexOfSearchStr: Int = CursorColumns.getColumnIndexOf(_stmt, "search_str")
          val _result: MutableList<Medium> = mutableListOf()
          while (_stmt.step()) {
            val _tmpMediaStoreId: Long
            _tmpMediaStoreId = _stmt.getLong(_columnIndexOfMediaStoreId)
            val _tmpFilename: String
            _tmpFilename = _stmt.getText(_columnIndexOfFilename)
            val _tmpFullPath: String
            _tmpFullPath = _stmt.getText(_columnIndexOfFullPath)
            val _tmpPathEdit: String?
            if (_stmt.isNull(_columnIndexOfPathEdit)) {
              _tmpPathEdit = null
            } else {
              _tmpPathEdit = _stmt.getText(_columnIndexOfPathEdit)
            }
            val _tmpParentPath: String
            _tmpParentPath = _stmt.getText(_columnIndexOfParentPath)
            val _tmpTimeAdded: Long
            _tmpTimeAdded = _stmt.getLong(_columnIndexOfTimeAdded)
            val _tmpLastModified: Long
            _tmpLastModified = _stmt.getLong(_columnIndexOfLastModified)
            val _tmpDateTaken: Long
            _tmpDateTaken = _stmt.getLong(_columnIndexOfDateTaken)
            val _tmpSize: Long
            _tmpSize = _stmt.getLong(_columnIndexOfSize)
            val _tmpType: Int
            _tmpType = _stmt.getLong(_columnIndexOfType).toInt()
            val _tmpVideoDuration: Int
            _tmpVideoDuration = _stmt.getLong(_columnIndexOfVideoDuration).toInt()
            val _tmpIsFavorite: Boolean
            val _tmp: Int
            _tmp = _stmt.getLong(_columnIndexOfIsFavorite).toInt()
            _tmpIsFavorite = _tmp != 0
            val _tmpExifDone: Boolean
            val _tmp_1: Int
            _tmp_1 = _stmt.getLong(_columnIndexOfExifDone).toInt()
            _tmpExifDone = _tmp_1 != 0
            val _tmpLabelDone: Boolean
            val _tmp_2: Int
            _tmp_2 = _stmt.getLong(_columnIndexOfLabelDone).toInt()
            _tmpLabelDone = _tmp_2 != 0
            val _tmpTimeView: Long
            _tmpTimeView = _stmt.getLong(_columnIndexOfTimeView)
            val _tmpSearchStr: String
            _tmpSearchStr = _stmt.getText(_columnIndexOfSearchStr)
            _result.add(Medium(_tmpMediaStoreId,_tmpFilename,_tmpFullPath,_tmpPathEdit,_tmpParentPath,_tmpTimeAdded,_tmpLastModified,_tmpDateTaken,_tmpSize,_tmpType,_tmpVideoDuration,_tmpIsFavorite,_tmpExifDone,_tmpLabelDone,_tmpTimeView,_tmpSearchStr))
          }
          return _result
        } finally {
          _stmt.close()
        }
      }
      // Codes 23 to 26 delegate to private helpers. 23 and 24 repeat the queries of 22 and 21
      // without the LIMIT, and 25 runs the same SELECT * FROM media as code 16.
      23 -> return this@MediaQueries.queryMediaNeedingExif(input as SQLiteConnection)
      24 -> return this@MediaQueries.queryMediaNeedingLabel(input as SQLiteConnection)
      25 -> return this@MediaQueries.queryAllMedia(input as SQLiteConnection)
      26 -> return this@MediaQueries.queryRecentSearches(input as SQLiteConnection)
      else -> {
        // Every code not matched above, negatives and values over 26 included, clears
        // recent_search, so an out-of-range code deletes rows instead of failing.
        val __db: SQLiteConnection = input as SQLiteConnection
        val _stmt: SQLiteStatement = __db.prepare("DELETE FROM recent_search")
        try {
          _stmt.step()
        } finally {
          _stmt.close()
        }
      }
    }
    // Reached only by the delete branches, because every other branch returns from inside the
    // when.
    return Unit
  }

  /**
   * Lists every media row with exifDone = 0 and no LIMIT, mapped the same way as code 16. It
   * closes its statement in finally, so it is released even when mapping throws.
   */
  private fun queryMediaNeedingExif(__db: SQLiteConnection): List<Medium> {
    val _stmt: SQLiteStatement = __db.prepare("SELECT * FROM media WHERE exifDone = 0")
    try {
      val _columnIndexOfMediaStoreId: Int = CursorColumns.getColumnIndexOf(_stmt, "media_store_id")
      val _columnIndexOfFilename: Int = CursorColumns.getColumnIndexOf(_stmt, "filename")
      val _columnIndexOfFullPath: Int = CursorColumns.getColumnIndexOf(_stmt, "full_path")
      val _columnIndexOfPathEdit: Int = CursorColumns.getColumnIndexOf(_stmt, "path_edit")
      val _columnIndexOfParentPath: Int = CursorColumns.getColumnIndexOf(_stmt, "parent_path")
      val _columnIndexOfTimeAdded: Int = CursorColumns.getColumnIndexOf(_stmt, "time_added")
      val _columnIndexOfLastModified: Int = CursorColumns.getColumnIndexOf(_stmt, "last_modified")
      val _columnIndexOfDateTaken: Int = CursorColumns.getColumnIndexOf(_stmt, "date_taken")
      val _columnIndexOfSize: Int = CursorColumns.getColumnIndexOf(_stmt, "size")
      val _columnIndexOfType: Int = CursorColumns.getColumnIndexOf(_stmt, "type")
      val _columnIndexOfVideoDuration: Int = CursorColumns.getColumnIndexOf(_stmt, "video_duration")
      val _columnIndexOfIsFavorite: Int = CursorColumns.getColumnIndexOf(_stmt, "is_favorite")
      val _columnIndexOfExifDone: Int = CursorColumns.getColumnIndexOf(_stmt, "exifDone")
      val _columnIndexOfLabelDone: Int = CursorColumns.getColumnIndexOf(_stmt, "label_done")
      val _columnIndexOfTimeView: Int = CursorColumns.getColumnIndexOf(_stmt, "time_view")
      val _columnIndexOfSearchStr: Int = CursorColumns.getColumnIndexOf(_stmt, "search_str")
      val _result: MutableList<Medium> = mutableListOf()
      while (_stmt.step()) {
        val _tmpMediaStoreId: Long
        _tmpMediaStoreId = _stmt.getLong(_columnIndexOfMediaStoreId)
        val _tmpFilename: String
        _tmpFilename = _stmt.getText(_columnIndexOfFilename)
        val _tmpFullPath: String
        _tmpFullPath = _stmt.getText(_columnIndexOfFullPath)
        val _tmpPathEdit: String?
        if (_stmt.isNull(_columnIndexOfPathEdit)) {
          _tmpPathEdit = null
        } else {
          _tmpPathEdit = _stmt.getText(_columnIndexOfPathEdit)
        }
        val _tmpParentPath: String
        _tmpParentPath = _stmt.getText(_columnIndexOfParentPath)
        val _tmpTimeAdded: Long
        _tmpTimeAdded = _stmt.getLong(_columnIndexOfTimeAdded)
        val _tmpLastModified: Long
        _tmpLastModified = _stmt.getLong(_columnIndexOfLastModified)
        val _tmpDateTaken: Long
        _tmpDateTaken = _stmt.getLong(_columnIndexOfDateTaken)
        val _tmpSize: Long
        _tmpSize = _stmt.getLong(_columnIndexOfSize)
        val _tmpType: Int
        _tmpType = _stmt.getLong(_columnIndexOfType).toInt()
        val _tmpVideoDuration: Int
        _tmpVideoDuration = _stmt.getLong(_columnIndexOfVideoDuration).toInt()
        val _tmpIsFavorite: Boolean
        val _tmp: Int
        _tmp = _stmt.getLong(_columnIndexOfIsFavorite).toInt()
        _tmpIsFavorite = _tmp != 0
        val _tmpExifDone: Boolean
        val _tmp_1: Int
        _tmp_1 = _stmt.getLong(_columnIndexOfExifDone).toInt()
        _tmpExifDone = _tmp_1 != 0
        val _tmpLabelDone: Boolean
        val _tmp_2: Int
        _tmp_2 = _stmt.getLong(_columnIndexOfLabelDone).toInt()
        _tmpLabelDone = _tmp_2 != 0
        val _tmpTimeView: Long
        _tmpTimeView = _stmt.getLong(_columnIndexOfTimeView)
        val _tmpSearchStr: String
        _tmpSearchStr = _stmt.getText(_columnIndexOfSearchStr)
        _result.add(Medium(_tmpMediaStoreId,_tmpFilename,_tmpFullPath,_tmpPathEdit,_tmpParentPath,_tmpTimeAdded,_tmpLastModified,_tmpDateTaken,_tmpSize,_tmpType,_tmpVideoDuration,_tmpIsFavorite,_tmpExifDone,_tmpLabelDone,_tmpTimeView,_tmpSearchStr))
      }
      return _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * Lists every media row with label_done = 0 whose type is not 2, without the 200-row cap of code
   * 21; an empty match yields an empty list.
   */
  private fun queryMediaNeedingLabel(__db: SQLiteConnection): List<Medium> {
    val _stmt: SQLiteStatement = __db.prepare("SELECT * FROM media WHERE label_done = 0 AND type != 2")
    try {
      val _columnIndexOfMediaStoreId: Int = CursorColumns.getColumnIndexOf(_stmt, "media_store_id")
      val _columnIndexOfFilename: Int = CursorColumns.getColumnIndexOf(_stmt, "filename")
      val _columnIndexOfFullPath: Int = CursorColumns.getColumnIndexOf(_stmt, "full_path")
      val _columnIndexOfPathEdit: Int = CursorColumns.getColumnIndexOf(_stmt, "path_edit")
      val _columnIndexOfParentPath: Int = CursorColumns.getColumnIndexOf(_stmt, "parent_path")
      val _columnIndexOfTimeAdded: Int = CursorColumns.getColumnIndexOf(_stmt, "time_added")
      val _columnIndexOfLastModified: Int = CursorColumns.getColumnIndexOf(_stmt, "last_modified")
      val _columnIndexOfDateTaken: Int = CursorColumns.getColumnIndexOf(_stmt, "date_taken")
      val _columnIndexOfSize: Int = CursorColumns.getColumnIndexOf(_stmt, "size")
      val _columnIndexOfType: Int = CursorColumns.getColumnIndexOf(_stmt, "type")
      val _columnIndexOfVideoDuration: Int = CursorColumns.getColumnIndexOf(_stmt, "video_duration")
      val _columnIndexOfIsFavorite: Int = CursorColumns.getColumnIndexOf(_stmt, "is_favorite")
      val _columnIndexOfExifDone: Int = CursorColumns.getColumnIndexOf(_stmt, "exifDone")
      val _columnIndexOfLabelDone: Int = CursorColumns.getColumnIndexOf(_stmt, "label_done")
      val _columnIndexOfTimeView: Int = CursorColumns.getColumnIndexOf(_stmt, "time_view")
      val _columnIndexOfSearchStr: Int = CursorColumns.getColumnIndexOf(_stmt, "search_str")
      val _result: MutableList<Medium> = mutableListOf()
      while (_stmt.step()) {
        val _tmpMediaStoreId: Long
        _tmpMediaStoreId = _stmt.getLong(_columnIndexOfMediaStoreId)
        val _tmpFilename: String
        _tmpFilename = _stmt.getText(_columnIndexOfFilename)
        val _tmpFullPath: String
        _tmpFullPath = _stmt.getText(_columnIndexOfFullPath)
        val _tmpPathEdit: String?
        if (_stmt.isNull(_columnIndexOfPathEdit)) {
          _tmpPathEdit = null
        } else {
          _tmpPathEdit = _stmt.getText(_columnIndexOfPathEdit)
        }
        val _tmpParentPath: String
        _tmpParentPath = _stmt.getText(_columnIndexOfParentPath)
        val _tmpTimeAdded: Long
        _tmpTimeAdded = _stmt.getLong(_columnIndexOfTimeAdded)
        val _tmpLastModified: Long
        _tmpLastModified = _stmt.getLong(_columnIndexOfLastModified)
        val _tmpDateTaken: Long
        _tmpDateTaken = _stmt.getLong(_columnIndexOfDateTaken)
        val _tmpSize: Long
        _tmpSize = _stmt.getLong(_columnIndexOfSize)
        val _tmpType: Int
        _tmpType = _stmt.getLong(_columnIndexOfType).toInt()
        val _tmpVideoDuration: Int
        _tmpVideoDuration = _stmt.getLong(_columnIndexOfVideoDuration).toInt()
        val _tmpIsFavorite: Boolean
        val _tmp: Int
        _tmp = _stmt.getLong(_columnIndexOfIsFavorite).toInt()
        _tmpIsFavorite = _tmp != 0
        val _tmpExifDone: Boolean
        val _tmp_1: Int
        _tmp_1 = _stmt.getLong(_columnIndexOfExifDone).toInt()
        _tmpExifDone = _tmp_1 != 0
        val _tmpLabelDone: Boolean
        val _tmp_2: Int
        _tmp_2 = _stmt.getLong(_columnIndexOfLabelDone).toInt()
        _tmpLabelDone = _tmp_2 != 0
        val _tmpTimeView: Long
        _tmpTimeView = _stmt.getLong(_columnIndexOfTimeView)
        val _tmpSearchStr: String
        _tmpSearchStr = _stmt.getText(_columnIndexOfSearchStr)
        _result.add(Medium(_tmpMediaStoreId,_tmpFilename,_tmpFullPath,_tmpPathEdit,_tmpParentPath,_tmpTimeAdded,_tmpLastModified,_tmpDateTaken,_tmpSize,_tmpType,_tmpVideoDuration,_tmpIsFavorite,_tmpExifDone,_tmpLabelDone,_tmpTimeView,_tmpSearchStr))
      }
      return _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * Loads the full media table into Medium objects, the same as code 16, and closes the statement
   * in finally.
   */
  private fun queryAllMedia(__db: SQLiteConnection): List<Medium> {
    val _stmt: SQLiteStatement = __db.prepare("SELECT * FROM media")
    try {
      val _columnIndexOfMediaStoreId: Int = CursorColumns.getColumnIndexOf(_stmt, "media_store_id")
      val _columnIndexOfFilename: Int = CursorColumns.getColumnIndexOf(_stmt, "filename")
      val _columnIndexOfFullPath: Int = CursorColumns.getColumnIndexOf(_stmt, "full_path")
      val _columnIndexOfPathEdit: Int = CursorColumns.getColumnIndexOf(_stmt, "path_edit")
      val _columnIndexOfParentPath: Int = CursorColumns.getColumnIndexOf(_stmt, "parent_path")
      val _columnIndexOfTimeAdded: Int = CursorColumns.getColumnIndexOf(_stmt, "time_added")
      val _columnIndexOfLastModified: Int = CursorColumns.getColumnIndexOf(_stmt, "last_modified")
      val _columnIndexOfDateTaken: Int = CursorColumns.getColumnIndexOf(_stmt, "date_taken")
      val _columnIndexOfSize: Int = CursorColumns.getColumnIndexOf(_stmt, "size")
      val _columnIndexOfType: Int = CursorColumns.getColumnIndexOf(_stmt, "type")
      val _columnIndexOfVideoDuration: Int = CursorColumns.getColumnIndexOf(_stmt, "video_duration")
      val _columnIndexOfIsFavorite: Int = CursorColumns.getColumnIndexOf(_stmt, "is_favorite")
      val _columnIndexOfExifDone: Int = CursorColumns.getColumnIndexOf(_stmt, "exifDone")
      val _columnIndexOfLabelDone: Int = CursorColumns.getColumnIndexOf(_stmt, "label_done")
      val _columnIndexOfTimeView: Int = CursorColumns.getColumnIndexOf(_stmt, "time_view")
      val _columnIndexOfSearchStr: Int = CursorColumns.getColumnIndexOf(_stmt, "search_str")
      val _result: MutableList<Medium> = mutableListOf()
      while (_stmt.step()) {
        val _tmpMediaStoreId: Long
        _tmpMediaStoreId = _stmt.getLong(_columnIndexOfMediaStoreId)
        val _tmpFilename: String
        _tmpFilename = _stmt.getText(_columnIndexOfFilename)
        val _tmpFullPath: String
        _tmpFullPath = _stmt.getText(_columnIndexOfFullPath)
        val _tmpPathEdit: String?
        if (_stmt.isNull(_columnIndexOfPathEdit)) {
          _tmpPathEdit = null
        } else {
          _tmpPathEdit = _stmt.getText(_columnIndexOfPathEdit)
        }
        val _tmpParentPath: String
        _tmpParentPath = _stmt.getText(_columnIndexOfParentPath)
        val _tmpTimeAdded: Long
        _tmpTimeAdded = _stmt.getLong(_columnIndexOfTimeAdded)
        val _tmpLastModified: Long
        _tmpLastModified = _stmt.getLong(_columnIndexOfLastModified)
        val _tmpDateTaken: Long
        _tmpDateTaken = _stmt.getLong(_columnIndexOfDateTaken)
        val _tmpSize: Long
        _tmpSize = _stmt.getLong(_columnIndexOfSize)
        val _tmpType: Int
        _tmpType = _stmt.getLong(_columnIndexOfType).toInt()
        val _tmpVideoDuration: Int
        _tmpVideoDuration = _stmt.getLong(_columnIndexOfVideoDuration).toInt()
        val _tmpIsFavorite: Boolean
        val _tmp: Int
        _tmp = _stmt.getLong(_columnIndexOfIsFavorite).toInt()
        _tmpIsFavorite = _tmp != 0
        val _tmpExifDone: Boolean
        val _tmp_1: Int
        _tmp_1 = _stmt.getLong(_columnIndexOfExifDone).toInt()
        _tmpExifDone = _tmp_1 != 0
        val _tmpLabelDone: Boolean
        val _tmp_2: Int
        _tmp_2 = _stmt.getLong(_columnIndexOfLabelDone).toInt()
        _tmpLabelDone = _tmp_2 != 0
        val _tmpTimeView: Long
        _tmpTimeView = _stmt.getLong(_columnIndexOfTimeView)
        val _tmpSearchStr: String
        _tmpSearchStr = _stmt.getText(_columnIndexOfSearchStr)
        _result.add(Medium(_tmpMediaStoreId,_tmpFilename,_tmpFullPath,_tmpPathEdit,_tmpParentPath,_tmpTimeAdded,_tmpLastModified,_tmpDateTaken,_tmpSize,_tmpType,_tmpVideoDuration,_tmpIsFavorite,_tmpExifDone,_tmpLabelDone,_tmpTimeView,_tmpSearchStr))
      }
      return _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * Maps every recent_search row into a RecentSearchEntity with no ordering, so the list order is
   * whatever SQLite returns.
   */
  private fun queryRecentSearches(__db: SQLiteConnection): List<RecentSearchEntity> {
    val _stmt: SQLiteStatement = __db.prepare("SELECT * FROM recent_search")
    try {
      val _columnIndexOfKey: Int = CursorColumns.getColumnIndexOf(_stmt, "key")
      val _columnIndexOfSearchStr: Int = CursorColumns.getColumnIndexOf(_stmt, "search_str")
      val _columnIndexOfPathPreview: Int = CursorColumns.getColumnIndexOf(_stmt, "path_preview")
      val _columnIndexOfTimeSearch: Int = CursorColumns.getColumnIndexOf(_stmt, "time_search")
      val _result: MutableList<RecentSearchEntity> = mutableListOf()
      while (_stmt.step()) {
        val _tmpKey: String
        // All four columns are read as non-null, with no isNull guard on any of them.
        _tmpKey = _stmt.getText(_columnIndexOfKey)
        val _tmpSearchStr: String
        _tmpSearchStr = _stmt.getText(_columnIndexOfSearchStr)
        val _tmpPathPreview: String
        _tmpPathPreview = _stmt.getText(_columnIndexOfPathPreview)
        val _tmpTimeSearch: Long
        _tmpTimeSearch = _stmt.getLong(_columnIndexOfTimeSearch)
        // The constructor takes time_search first, unlike the read order above, so argument
        // positions must follow RecentSearchEntity rather than the column list.
        _result.add(RecentSearchEntity(_tmpTimeSearch,_tmpKey,_tmpSearchStr,_tmpPathPreview))
      }
      return _result
    } finally {
      _stmt.close()
    }
  }
}
