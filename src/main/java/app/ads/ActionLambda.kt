/*
 * Runs one of many small actions through a single ActionCallback, picking the branch by caseIndex.
 * The target and payload are fixed when the object is built, and p1 is the argument passed to each
 * invoke. Each branch casts those three values to the types it needs, so a caseIndex paired with
 * the wrong objects fails with ClassCastException. The branches cover UI reactions (deleting
 * pending items, adding to an album, toggling selections, setting a map marker icon), removing a
 * queued runnable, and work on a SQLiteConnection: adapter inserts, an album insert that returns a
 * row id, and two queries that build Medium lists. CacheCleanupCoroutine uses case 9 of this
 * class.
 */
package app.ads

import app.async.PendingItemsCoroutine
import q4.*
import androidx.sqlite.SQLiteConnection
import app.media.ContextUtils
import app.media.CursorUtils
import app.media.ViewUtils
import app.media.task.Extensions
import ag.ActionCallback
import android.database.Cursor
import android.graphics.drawable.Drawable
import android.os.Build
import androidx.lifecycle.lifecycleScope
import app.tasks.ChangeCounter
import app.tasks.CursorColumns
import actions.AddPhotosToAlbumJob
import org.osmdroid.views.overlay.Marker
import com.norteto.gallery.photo.BaseActivity
import com.norteto.gallery.photo.activity.MainActivity
import com.norteto.gallery.photo.activity.show.ActivityShow
import app.gallery.PanoramaAdapter
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.gallery.ui.GalleryScreenModule
import mg.HandlerDispatcher
import mg.ResumeRunnable
import org.osmdroid.views.MapView
import app.database.dao.AlbumMediumCrossRefDao
import app.database.dao.ExifDao
import app.database.dao.FavoritesDao
import app.database.dao.LabelDao
import app.database.dao.MediaDao
import app.database.dao.MediaDelDao
import app.database.dao.RecentSearchDao
import app.media.model.FavoriteEntity
import app.media.model.Medium
import app.album2.Album
import androidx.collection.LongSparseArray
import app.media.model2.ExifData
import search.RecentSearchEntity
import viewbindings.ActivityShowAlbumBinding
import app.album3.AddPhotoAlbumBottomSheet
import java.util.ArrayList

class ActionLambda(
    @JvmField val target: Any?,
    @JvmField val caseIndex: Int,
    @JvmField val payload: Any?
) : ActionCallback {

    /**
     * Returns Unit from most branches. Case 7 returns a Long row id, and cases 16 and 17 return an
     * ArrayList<Medium>.
     */
    @Suppress("UNCHECKED_CAST", "LocalVariableName")
    override fun invoke(p1: Any?): Any? {
        when (caseIndex) {
            // p1 holds the ids to record. The payload is the set of media that the pending-delete
            // flow works on.
            0 -> {
                val activity = target as BaseActivity
                val newPendingItems = payload as Set<Medium>
                val list = p1 as ArrayList<Long>
                val TAG = BaseActivity.DEFAULT_MODE
                val scope = activity.lifecycleScope
                val pendingItems = activity.pendingItems
                // With mode 1, CacheCleanupCoroutine sends these ids through case 9 of this class
                // into the MediaDelDao adapter, on the IO dispatcher.
                scope.launch(Dispatchers.IO) { CacheCleanupCoroutine(activity, list, 1).run() }
                if (Build.VERSION.SDK_INT >= 30) {
                    // Replaces the activity's pending list with the new ids instead of adding to
                    // it, so ids left from an earlier request are dropped before
                    // PendingItemsCoroutine runs.
                    pendingItems.clear()
                    pendingItems.addAll(list)
                    activity.lifecycleScope.launch(block = PendingItemsCoroutine(activity, newPendingItems, null, 4))
                } else {
                    // Below API 30 the rows are removed directly by their media store ids
                    val ids = ArrayList<Long>(newPendingItems.size)
                    for (item in newPendingItems) {
                        ids.add(item.mediaStoreId)
                    }
                    // Mode 0 deletes each medium's edited file and its rows from several daos,
                    // then passes the ids to activity.processItems.
                    activity.lifecycleScope.launch(Dispatchers.IO) { CacheCleanupCoroutine(activity, ids, 0).run() }
                }
                return Unit
            }
            1 -> {
                val activity = target as MainActivity
                // The payload is the chosen media, and p1 is the album value handed to
                // AddPhotosToAlbumJob together with them.
                val finalPaths = payload as List<Medium>
                val value = p1 as Long
                activity.lifecycleScope.launch { AddPhotosToAlbumJob(activity, finalPaths, value).addToAlbum() }
                return Unit
            }
            2 -> {
                // Both Ref holders act as output slots. The caller reads pathRef.element and
                // displayName.element after the callback has seen the cursor, and each call
                // overwrites the values written by the previous call.
                val pathRef = target as Ref.ObjectRef<Any?>
                val displayName = payload as Ref.ObjectRef<String>
                val cursor = p1 as Cursor
                val index = ActivityShow.START_INDEX
                val path = CursorUtils.getStringColumn(cursor, "_data")
                // The path comes from the media store's "_data" column and is converted by
                // Extensions.fromPath before it is stored.
                pathRef.element = Extensions.fromPath(path)
                displayName.element = CursorUtils.getStringColumn(cursor, "_display_name")
                return Unit
            }
            3 -> {
                val module = target as GalleryScreenModule
                val items = payload as ArrayList<Medium>
                val medium = p1 as Medium
                val id = medium.mediaStoreId
                val adapter = module.adapter as PanoramaAdapter?
                val binding = module.binding as ActivityShowAlbumBinding
                val activity = module.host as BaseActivity
                // Without an adapter, or while the adapter is not in checkedAll mode, a tap opens
                // the viewer on every item in the payload, starting at the tapped id. Otherwise
                // the tap toggles that item's selection.
                if (adapter == null || !adapter.checkedAll) {
                    val ids = ArrayList<Long>(items.size)
                    for (item in items) {
                        ids.add(item.mediaStoreId)
                    }
                    ContextUtils.openViewer(activity, ids, id)
                } else {
                    val selectedIds = adapter.selectedIds
                    // Toggles the tapped item's selection. For example, with selectedIds {5, 7},
                    // tapping id 7 leaves {5}, so the count shows 1 and share and delete stay
                    // active.
                    if (selectedIds.contains(id)) selectedIds.remove(id) else selectedIds.add(id)
                    val indexOf = adapter.photos.indexOf(medium)
                    // Only rows that are still in the adapter's photos get redrawn. An index of -1
                    // skips the notify.
                    if (indexOf != -1) {
                        adapter.notifyItemChanged(indexOf)
                    }
                    val size = selectedIds.size
                    binding.tvCount.setText(ContextUtils.getSelectedCountText(activity, size))
                    // Share and delete are active only while at least one item is selected.
                    ViewUtils.setActive(binding.imShare, size > 0)
                    ViewUtils.setActive(binding.imDelete, size > 0)
                }
                return Unit
            }
            4 -> {
                val marker = target as Marker
                val mapView = payload as MapView
                val drawable = p1 as Drawable
                // The icon arrives through p1 once it is loaded. invalidate makes the MapView
                // redraw so the new icon and title appear.
                marker.icon = drawable
                marker.title = "image"
                mapView.invalidate()
                return Unit
            }
            5 -> {
                val dispatcher = target as HandlerDispatcher
                val runnable = payload as ResumeRunnable
                // Cancels the ResumeRunnable if it is still queued on the dispatcher's handler. A
                // runnable that has already run is not affected.
                dispatcher.handler.removeCallbacks(runnable)
                return Unit
            }
            6 -> {
                val dao = target as AlbumMediumCrossRefDao
                val refs = payload as List<*>
                val connection = p1 as SQLiteConnection
                // Inserts every cross-reference in the payload list through the dao's
                // crossRefAdapter, on the connection it was given.
                dao.crossRefAdapter.insertAll(connection, refs)
                return Unit
            }
            7 -> {
                val dao = target as AlbumMediumCrossRefDao
                val album = payload as Album
                val connection = p1 as SQLiteConnection
                val adapter = dao.albumInsertAdapter
                // nullif(?, 0) turns an albumId of 0 into NULL, so SQLite assigns a new rowid for
                // an album that has no id yet. A nonzero id, combined with INSERT OR REPLACE,
                // overwrites the existing row that has the same key.
                val statement = connection.V("INSERT OR REPLACE INTO `album` (`albumId`,`name`,`content`,`path`,`time`,`created_time`,`modified_time`,`is_smart`,`type`,`favorite`,`preview`,`search_str`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)")
                // use closes the insert statement before the row-id query is prepared on the same
                // connection.
                statement.use {
                    adapter.bind(statement, album)
                    statement.R()
                }
                // Returns -1 when ChangeCounter.a reports 0 for the connection. Otherwise it
                // returns last_insert_rowid(), the rowid of the latest successful insert on this
                // connection.
                return if (ChangeCounter.a(connection) == 0) {
                    -1L
                } else {
                    val lastIdStatement = connection.V("SELECT last_insert_rowid()")
                    lastIdStatement.use {
                        it.R()
                        it.getLong(0)
                    }
                }
            }
            8 -> {
                val dao = target as AlbumMediumCrossRefDao
                val connection = payload as SQLiteConnection
                val map = p1 as LongSparseArray<MutableList<Medium>>
                // fetchRelationship fills the caller's LongSparseArray in place, so the result is
                // read from the map and not from the return value.
                dao.fetchRelationship(connection, map)
                return Unit
            }
            9 -> {
                val dao = target as MediaDelDao
                val medias = payload as List<*>
                val connection = p1 as SQLiteConnection
                // Stores the payload list through mediaDelAdapter. CacheCleanupCoroutine reaches
                // this case with mode 1 and passes its ArrayList<Long> of ids.
                dao.mediaDelAdapter.insertAll(connection, medias)
                return Unit
            }
            10 -> {
                val dao = target as ExifDao
                val exif = payload as ExifData
                val connection = p1 as SQLiteConnection
                // Inserts one ExifData row through the ExifDao's exifAdapter.
                dao.exifAdapter.insert(connection, exif)
                return Unit
            }
            11 -> {
                val dao = target as FavoritesDao
                val item = payload as FavoriteEntity
                val connection = p1 as SQLiteConnection
                // Inserts a single FavoriteEntity. Case 12 inserts a whole list through the same
                // favoriteAdapter.
                dao.favoriteAdapter.insert(connection, item)
                return Unit
            }
            12 -> {
                val dao = target as FavoritesDao
                val items = payload as ArrayList<FavoriteEntity>
                val connection = p1 as SQLiteConnection
                dao.favoriteAdapter.insertAll(connection, items)
                return Unit
            }
            13 -> {
                val dao = target as LabelDao
                val labels = payload as ArrayList<*>
                val connection = p1 as SQLiteConnection
                // Inserts every label in the payload list through the LabelDao's labelAdapter.
                dao.labelAdapter.insertAll(connection, labels)
                return Unit
            }
            14 -> {
                val dao = target as MediaDao
                val connection = payload as SQLiteConnection
                val map = p1 as LongSparseArray<ExifData?>
                // loadExif fills the caller's LongSparseArray in place. Its ExifData values are
                // nullable.
                dao.loadExif(connection, map)
                return Unit
            }
            15 -> {
                val dao = target as MediaDao
                val items = payload as ArrayList<Medium>
                val connection = p1 as SQLiteConnection
                // Inserts the Medium list through the MediaDao's mediumAdapter.
                dao.mediumAdapter.insertAll(connection, items)
                return Unit
            }
            16 -> {
                // The SQL comes from the caller and must hold one ? for each id in the payload.
                // The ids are bound in order from parameter 1.
                val sql = target as String
                val ids = payload as LongArray
                val _connection = p1 as SQLiteConnection
                val _stmt = _connection.V(sql)
                return try {
                    var argIndex = 1
                    val idCount = ids.size
                    // For example, ids [10, 20, 30] are bound to parameters 1, 2 and 3. An empty
                    // array binds nothing.
                    for (index in 0 until idCount) {
                        _stmt.c(argIndex, ids[index])
                        argIndex++
                    }
                    // Columns are looked up by name, so the query may return them in any order.
                    val _cursorIndexOfMediaStoreId = CursorColumns.c(_stmt, "media_store_id")
                    val _cursorIndexOfFilename = CursorColumns.c(_stmt, "filename")
                    val _cursorIndexOfFullPath = CursorColumns.c(_stmt, "full_path")
                    val _cursorIndexOfPathEdit = CursorColumns.c(_stmt, "path_edit")
                    val _cursorIndexOfParentPath = CursorColumns.c(_stmt, "parent_path")
                    val _cursorIndexOfTimeAdded = CursorColumns.c(_stmt, "time_added")
                    val _cursorIndexOfLastModified = CursorColumns.c(_stmt, "last_modified")
                    val _cursorIndexOfDateTaken = CursorColumns.c(_stmt, "date_taken")
                    val _cursorIndexOfSize = CursorColumns.c(_stmt, "size")
                    val _cursorIndexOfType = CursorColumns.c(_stmt, "type")
                    val _cursorIndexOfVideoDuration = CursorColumns.c(_stmt, "video_duration")
                    val _cursorIndexOfIsFavorite = CursorColumns.c(_stmt, "is_favorite")
                    val _cursorIndexOfExifDone = CursorColumns.c(_stmt, "exifDone")
                    val _cursorIndexOfLabelDone = CursorColumns.c(_stmt, "label_done")
                    val _cursorIndexOfTimeView = CursorColumns.c(_stmt, "time_view")
                    val _cursorIndexOfSearchStr = CursorColumns.c(_stmt, "search_str")
                    val _result = ArrayList<Medium>()
                    while (_stmt.R()) {
                        // path_edit stays null when the column is NULL. type and video_duration
                        // are narrowed to Int. is_favorite, exifDone and label_done become true
                        // for any nonzero value.
                        val _tmpItem =
                            Medium(
                                _stmt.getLong(_cursorIndexOfMediaStoreId),
                                _stmt.K(_cursorIndexOfFilename),
                                _stmt.K(_cursorIndexOfFullPath),
                                (if (_stmt.isNull(_cursorIndexOfPathEdit)) null else _stmt.K(_cursorIndexOfPathEdit)), _stmt.K(_cursorIndexOfParentPath),
                                _stmt.getLong(_cursorIndexOfTimeAdded),
                                _stmt.getLong(_cursorIndexOfLastModified),
                                _stmt.getLong(_cursorIndexOfDateTaken),
                                _stmt.getLong(_cursorIndexOfSize),
                                _stmt.getLong(_cursorIndexOfType).toInt(),
                                _stmt.getLong(_cursorIndexOfVideoDuration).toInt(),
                                _stmt.getLong(_cursorIndexOfIsFavorite).toInt() != 0,
                                _stmt.getLong(_cursorIndexOfExifDone).toInt() != 0,
                                _stmt.getLong(_cursorIndexOfLabelDone).toInt() != 0,
                                _stmt.getLong(_cursorIndexOfTimeView),
                                _stmt.K(_cursorIndexOfSearchStr)
                            )
                        _result.add(_tmpItem)
                    }
                    _result
                } finally {
                    _stmt.close()
                }
            }
            17 -> {
                val query = target as String
                val altQuery = payload as String
                val _connection = p1 as SQLiteConnection
                // LEFT JOIN keeps media that have no exif or label rows, so their own search_str
                // can still match. DISTINCT collapses the duplicate rows made when several label
                // rows of one medium match. Any % or _ inside the bound text also acts as a LIKE
                // wildcard.
                val _stmt = _connection.V("SELECT DISTINCT m.* FROM media m LEFT JOIN exif e ON m.media_store_id = e.media_store_id LEFT JOIN label_data l ON m.media_store_id = l.media_store_id WHERE m.search_str LIKE '%' || ? || '%' OR m.search_str LIKE '%' || ? || '%' OR e.search_str LIKE '%' || ? || '%' OR e.search_str LIKE '%' || ? || '%' OR l.text LIKE '%' || ? || '%' OR l.text LIKE '%' || ? || '%'")
                return try {
                    // The query goes to parameters 1, 3 and 5, and altQuery to 2, 4 and 6. Each
                    // term is tested against the media search_str, the exif search_str and the
                    // label text.
                    _stmt.u(1, query)
                    _stmt.u(2, altQuery)
                    _stmt.u(3, query)
                    _stmt.u(4, altQuery)
                    _stmt.u(5, query)
                    _stmt.u(6, altQuery)
                    val _cursorIndexOfMediaStoreId = CursorColumns.c(_stmt, "media_store_id")
                    val _cursorIndexOfFilename = CursorColumns.c(_stmt, "filename")
                    val _cursorIndexOfFullPath = CursorColumns.c(_stmt, "full_path")
                    val _cursorIndexOfPathEdit = CursorColumns.c(_stmt, "path_edit")
                    val _cursorIndexOfParentPath = CursorColumns.c(_stmt, "parent_path")
                    val _cursorIndexOfTimeAdded = CursorColumns.c(_stmt, "time_added")
                    val _cursorIndexOfLastModified = CursorColumns.c(_stmt, "last_modified")
                    val _cursorIndexOfDateTaken = CursorColumns.c(_stmt, "date_taken")
                    val _cursorIndexOfSize = CursorColumns.c(_stmt, "size")
                    val _cursorIndexOfType = CursorColumns.c(_stmt, "type")
                    val _cursorIndexOfVideoDuration = CursorColumns.c(_stmt, "video_duration")
                    val _cursorIndexOfIsFavorite = CursorColumns.c(_stmt, "is_favorite")
                    val _cursorIndexOfExifDone = CursorColumns.c(_stmt, "exifDone")
                    val _cursorIndexOfLabelDone = CursorColumns.c(_stmt, "label_done")
                    val _cursorIndexOfTimeView = CursorColumns.c(_stmt, "time_view")
                    val _cursorIndexOfSearchStr = CursorColumns.c(_stmt, "search_str")
                    val _result = ArrayList<Medium>()
                    // Maps each row to a Medium by the same rules as case 16.
                    while (_stmt.R()) {
                        val _tmpItem =
                            Medium(
                                _stmt.getLong(_cursorIndexOfMediaStoreId),
                                _stmt.K(_cursorIndexOfFilename),
                                _stmt.K(_cursorIndexOfFullPath),
                                (if (_stmt.isNull(_cursorIndexOfPathEdit)) null else _stmt.K(_cursorIndexOfPathEdit)), _stmt.K(_cursorIndexOfParentPath),
                                _stmt.getLong(_cursorIndexOfTimeAdded),
                                _stmt.getLong(_cursorIndexOfLastModified),
                                _stmt.getLong(_cursorIndexOfDateTaken),
                                _stmt.getLong(_cursorIndexOfSize),
                                _stmt.getLong(_cursorIndexOfType).toInt(),
                                _stmt.getLong(_cursorIndexOfVideoDuration).toInt(),
                                _stmt.getLong(_cursorIndexOfIsFavorite).toInt() != 0,
                                _stmt.getLong(_cursorIndexOfExifDone).toInt() != 0,
                                _stmt.getLong(_cursorIndexOfLabelDone).toInt() != 0,
                                _stmt.getLong(_cursorIndexOfTimeView),
                                _stmt.K(_cursorIndexOfSearchStr)
                            )
                        _result.add(_tmpItem)
                    }
                    _result
                } finally {
                    _stmt.close()
                }
            }
            18 -> {
                val dao = target as RecentSearchDao
                val item = payload as RecentSearchEntity
                val connection = p1 as SQLiteConnection
                // Inserts one RecentSearchEntity through the RecentSearchDao's
                // recentSearchAdapter.
                dao.recentSearchAdapter.insert(connection, item)
                return Unit
            }
            else -> {
                // Every caseIndex not listed above ends up here. It toggles the tapped medium's id
                // in the bottom sheet's selection and redraws that row at its position in the
                // payload list.
                val sheet = target as AddPhotoAlbumBottomSheet
                val mediums = payload as ArrayList<Medium>
                val medium = p1 as Medium
                val selectedIds = sheet.selectedIds
                val id = medium.mediaStoreId
                if (selectedIds.contains(id)) selectedIds.remove(id) else selectedIds.add(id)
                sheet.adapter?.notifyItemChanged(mediums.indexOf(medium))
                return Unit
            }
        }
    }
}
