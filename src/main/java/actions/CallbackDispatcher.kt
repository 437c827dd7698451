/*
 * Routes many unrelated UI, database, preference and billing callbacks through one function object
 * whose integer kind picks the branch to run. Each branch casts the stored target and the single
 * invoke argument to the types that branch expects, does its work, and returns either Unit, null
 * or a computed value such as a list of media or a migration list. Branches share no state with
 * each other. All state they read or change lives on the target object, such as an activity's
 * adapter and selection fields, a holder's reference slot or a preference set. The kind must match
 * the types of both target and argument, or a cast throws.
 */
package actions

import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.n_2
import app.album.PreviewAlbum
import app.album3.AlbumSheet
import app.album3.AlbumSheetCoroutine
import app.database.dao.MediaDao
import app.gallery.CountryAdapter
import app.gallery.PanoramaAdapter
import app.gallery.TimeAdapter
import app.media.ContextUtils
import app.media.CursorUtils
import app.media.FormatUtils
import app.media.NumberFormatter
import app.media.dao.DayKeyProvider
import app.media.model.Medium
import app.media.model2.ExifData
import app.media.model2.MediumWithExif
import app.media.task.isAnimated
import app.media.task.isPhoto
import app.media.task.isVideo
import app.media.task.parentPath
import app.media2.TaggedHolder
import app.ui.AllPhotoView
import app.search.HideConfirmBinding
import app.gallery.delete.AlbumSaveCoroutine
import app.tasks.CursorColumns
import app.tasks.SelectionHelper
import com.norteto.gallery.photo.R
import com.norteto.gallery.photo.activity.ActivitySearch
import com.norteto.gallery.photo.activity.ActivitySplash
import com.norteto.gallery.photo.activity.LanguageActivity
import com.norteto.gallery.photo.activity.MainActivity
import com.norteto.gallery.photo.activity.collection.ActivityAllTrips
import com.norteto.gallery.photo.activity.collection.ActivityRecentDays
import com.norteto.gallery.photo.activity.collection.ActivityShowMemory
import com.norteto.gallery.photo.activity.map.ActivityMapOsm
import com.norteto.gallery.photo.activity.show.ActivityShowAlbum
import com.norteto.gallery.photo.activity.show.ActivitySlideShow
import com.norteto.gallery.photo.admob.premium.PremiumLibActivity
import com.norteto.gallery.photo.custom.SlideshowView
import com.ironsource.sdk.controller.v_2
import com.ironsource.x8_2
import com.sdk.myads.LayoutPrice
import org.osmdroid.bonuspack.clustering.StaticCluster
import datastore.DataStoreHolder
import androidx.datastore.preferences.SharedPreferencesMigration
import java.util.Calendar
import java.util.concurrent.Callable
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import photo.grid.GridSizeView
import photo.grid.RecentDaysSection
import androidx.sqlite.SQLiteConnection
import tasks.TextStateHelper

/**
 * A single-function object for callbacks; the kind chosen at construction fixes which branch of
 * invoke runs, and kinds outside 0 to 27 fall into the final album-sheet branch.
 */
class CallbackDispatcher(val kind: Int, val target: Any?) : (Any?) -> Any? {

    /**
     * The caller continuation is accepted but not stored; only the mutex is kept, under kind 27.
     */
    constructor(target: kotlinx.coroutines.sync.Mutex, caller: kotlinx.coroutines.CancellableContinuation<*>) : this(27, target)

    override fun invoke(a: Any?): Any? {
        return when (kind) {
            0 -> {
                val activity = target as ActivitySplash
                // The splash is marked done before the next screen is picked, so the screen choice
                // reads the flag state after that call.
                activity.onSplashDone()
                if (activity.openLanguageScreen) {
                    ContextUtils.startActivitySafely(activity, Intent(activity, LanguageActivity::class.java))
                } else {
                    ContextUtils.startActivitySafely(activity, Intent(activity, MainActivity::class.java))
                }
                // Finishing the splash after starting the next screen keeps it off the back stack,
                // so Back does not return to it.
                activity.finish()
                Unit
            }
            1 -> {
                val activity = target as ActivityAllTrips
                val year = a as Int
                val selectedYear = activity.selectedYear
                val adapter = activity.adapter
                // Re-selecting the year already shown does nothing, which avoids rebuilding the
                // list and resetting the scroll position.
                if (selectedYear != year) {
                    // The year is stored even when the album list is still null, so a later tap on
                    // the same year will not refresh the list.
                    activity.selectedYear = year
                    val albums = activity.albums
                    if (albums != null) {
                        // A year of -1 means no filter: the full album list is shown unchanged.
                        if (year == -1) {
                            adapter.updateItems(albums)
                        } else {
                            val filtered = ArrayList<PreviewAlbum>()
                            for (element in albums) {
                                val preview = element as PreviewAlbum
                                val timestamp = preview.album.timeTaken
                                // The year is taken in the device's default time zone, so an album
                                // taken near midnight on a year boundary can land in a
                                // neighbouring year for users in other zones.
                                val calendar = Calendar.getInstance()
                                calendar.timeInMillis = timestamp
                                // This compares against the field just assigned, which equals the
                                // incoming year at this point.
                                if (calendar.get(Calendar.YEAR) == activity.selectedYear) {
                                    filtered.add(preview)
                                }
                            }
                            adapter.updateItems(filtered)
                        }
                        (activity.binding.recyclerView as RecyclerView).scrollToPosition(0)
                    }
                }
                Unit
            }
            2 -> {
                val activity = target as ActivityRecentDays
                val item = a as Medium
                val day = item.dateString()
                // With no loaded items the tap is ignored silently, with no error toast.
                val list = activity.items ?: return Unit
                val photos = ArrayList<Medium>()
                for (element in list) {
                    val medium = element as Medium
                    // SVGs, GIFs and any path containing "screenshot" in any letter case are left
                    // out; for example "/DCIM/Screenshots/a.png" lowercases to a match and is
                    // skipped.
                    val excluded = medium.isSvg() || medium.isGif() || medium.path.lowercase().contains("screenshot")
                    // Same-day matching compares the formatted date strings, so two items match
                    // when their dateString values are equal, not by millisecond range.
                    if (!excluded && medium.dateString() == day) {
                        photos.add(medium)
                    }
                }
                // If the tapped item was itself excluded and no other same-day item passes the
                // filter, the list is empty and the user sees an error toast instead.
                if (photos.isNotEmpty()) {
                    // The title comes from the tapped item's date, which is the same day shared by
                    // every collected item.
                    val title = FormatUtils.formatDateLabel(activity, item.dateMillis(), false, true)
                    val ids = photos.map { it.mediaStoreId }
                    ContextUtils.openListActivity(5, activity, title, ids)
                } else {
                    ContextUtils.showToastResource(activity, R.string.error)
                }
                Unit
            }
            3 -> {
                val activity = target as ActivityShowMemory
                val checked = a as Boolean
                val items = activity.items ?: return Unit
                val adapter = activity.adapter
                // A true argument restores the full list; false keeps only albums marked favorite.
                // The adapter and the activity's list refresh always get the same list.
                if (checked) {
                    adapter.updateItems(items)
                    activity.refreshList(items)
                } else {
                    val favorites = ArrayList<PreviewAlbum>()
                    for (element in items) {
                        val preview = element as PreviewAlbum
                        if (preview.album.favorite) {
                            favorites.add(preview)
                        }
                    }
                    adapter.updateItems(favorites)
                    activity.refreshList(favorites)
                }
                Unit
            }
            4 -> v_2.c(target as v_2, a as x8_2)
            5 -> {
                val activity = target as ActivityMapOsm
                val cluster = a as StaticCluster
                // An empty cluster does nothing, so the viewer is never opened with no items.
                if (cluster.size > 0) {
                    val first = cluster.getItem(0).relatedObject as? Medium
                    // The viewer starts on the first cluster item; if that item does not carry a
                    // Medium, the start id falls back to 0.
                    val mediaId = first?.mediaStoreId ?: 0L
                    val ids = ArrayList<Long>()
                    var i = 0
                    val size = cluster.size
                    while (i < size) {
                        val medium = cluster.getItem(i).relatedObject as? Medium
                        // Items without a Medium still add a 0 entry, so list positions keep
                        // lining up with the cluster's item positions.
                        ids.add(medium?.mediaStoreId ?: 0L)
                        ++i
                    }
                    ContextUtils.openShowActivity(activity, ids, mediaId)
                }
                Unit
            }
            6 -> {
                val holder = target as DataStoreHolder
                val context = a as Context
                val fileName = holder.fileName
                // The result is a one-element migration list that moves the preferences file named
                // by the holder into the data store.
                SelectionHelper.singletonList(
                    SharedPreferencesMigration(context, fileName)
                )
            }
            7 -> {
                val activity = target as ActivityShowAlbum
                val selectedIds = a as ArrayList<*>
                // An empty selection makes the call a no-op, so the album is never saved with no
                // members.
                if (selectedIds.isNotEmpty()) {
                    val albumData = activity.albumData!!
                    // fall back to the first selected item when the current preview is no longer selected
                    if (!selectedIds.contains(albumData.album.preview)) {
                        // Example: preview 42 with selection [7, 9] makes 7 the new preview; a
                        // preview of 9 would be kept as is.
                        activity.albumData!!.album.preview = (selectedIds[0] as Number).toLong()
                    }
                    val data = activity.albumData!!
                    @Suppress("UNCHECKED_CAST")
                    activity.lifecycleScope.launch { AlbumSaveCoroutine(activity, data, selectedIds as List<Long>).saveAndFinish() }
                }
                Unit
            }
            8 -> {
                val activity = target as ActivitySlideShow
                val list = a as List<*>
                // An empty result closes the slideshow, since there is nothing to show.
                if (list.isEmpty()) {
                    activity.finish()
                } else {
                    val slideShow = activity.binding.slideshow as SlideshowView
                    // Only the media part of each item is kept; the EXIF data is dropped before
                    // sorting.
                    val media = list.map { (it as MediumWithExif).medium }
                    slideShow.setImages(media.sortedWith(n_2(27)))
                }
                Unit
            }
            9 -> {
                val adapter = target as CountryAdapter
                val code = a as String
                // The listener fires before the new code is stored, so it sees the previous
                // selectedCode if it reads the adapter.
                adapter.listener.invoke()
                adapter.selectedCode = code
                // The whole list is redrawn because the position of the previously selected
                // country is not looked up.
                adapter.notifyDataSetChanged()
                Unit
            }
            10 -> {
                val adapter = target as TimeAdapter
                val time = a as Int
                val list = adapter.items
                // The stored selection is a value from items rather than a position, so its row is
                // found with indexOf; example: items [5, 10, 15], selected 10 and incoming 15
                // redraw rows 1 and 2.
                val currentIndex = list.indexOf(adapter.selectedIndex)
                adapter.selectedIndex = time
                // On the first selection the old value is not in the list, so only the new row is
                // redrawn.
                if (currentIndex != -1) {
                    adapter.notifyItemChanged(currentIndex)
                }
                adapter.notifyItemChanged(list.indexOf(time))
                // The listener gets the chosen value, not its position.
                adapter.listener.invoke(time)
                Unit
            }
            11 -> {
                val holder = target as TaggedHolder
                val item = a as Medium
                val screen = holder.owner as AllPhotoView
                val media = screen.media
                // When the screen's media list is not loaded yet, the tap is ignored.
                if (media != null) {
                    screen.openMedium(media, 0, item)
                }
                Unit
            }
            12 -> {
                // builds a Medium from the cursor row unless one was already found
                @Suppress("UNCHECKED_CAST")
                val ref = target as Ref.ObjectRef<Medium?>
                val cursor = a as Cursor
                // Once a row has produced a Medium, later rows are skipped, so the first usable
                // row wins.
                if (ref.element == null) {
                    val id = CursorUtils.getLongColumn(cursor, "_id")
                    // The date_modified and date_added columns are multiplied by 1000, moving them
                    // from seconds to milliseconds, while datetaken is used as read.
                    val path = CursorUtils.getStringColumn(cursor, "_data")!!
                    val filename = CursorUtils.getStringColumn(cursor, "_display_name")
                    val lastModified = CursorUtils.getLongColumn(cursor, "date_modified") * 1000L
                    val timeAdded = CursorUtils.getLongColumn(cursor, "date_added") * 1000L
                    val dateTaken = CursorUtils.getLongColumn(cursor, "datetaken")
                    val isPhoto = path.isPhoto()
                    // Each type check runs only if the earlier ones failed, so a path is
                    // classified once in the order photo, video, GIF, animated, SVG.
                    val isVideo = !isPhoto && path.isVideo()
                    val isGif = !isPhoto && !isVideo && path.endsWith(".gif", true)
                    val isAnimatedImage = !isPhoto && !isVideo && !isGif && path.isAnimated()
                    val isSvg = !isPhoto && !isVideo && !isGif && !isAnimatedImage && path.endsWith(".svg", true)
                    // Paths matching none of the five kinds leave the reference empty so a later
                    // row can still fill it.
                    if (isPhoto || isVideo || isGif || isAnimatedImage || isSvg) {
                        if (!filename!!.isBlank()) {
                            val size = CursorUtils.getLongColumn(cursor, "_size")
                            // Rows with a zero or negative size are skipped the same way.
                            if (size > 0L) {
                                // Type codes are bit values: photo 1, video 2, GIF 4, animated 8,
                                // SVG 16.
                                val type = when {
                                    isVideo -> 2
                                    isGif -> 4
                                    isAnimatedImage -> 8
                                    isSvg -> 16
                                    else -> 1
                                }
                                // Duration is stored in milliseconds and turned into seconds; for
                                // example 90000 becomes 90.0 before rounding.
                                val duration = NumberFormatter.roundToInt(cursor.getInt(cursor.getColumnIndex("duration")) / 1000.0)
                                val parentPath = path.parentPath()
                                ref.element = Medium(id, filename, path, parentPath, timeAdded, lastModified, dateTaken, size, type, duration)
                            }
                        }
                    }
                }
                Unit
            }
            13 -> {
                val callable = target as Callable<Any?>
                // The callable's result is returned as is, and any exception it throws passes to
                // the caller.
                callable.call()
            }
            14 -> {
                val pool = target as a0.f_2
                val db = a as r4.b_2
                pool.h = db
                Unit
            }
            15 -> {
                val flow = target as i4.v_2
                val config = a as androidx.room.DatabaseConfiguration
                flow.g(config)
            }
            16 -> {
                @Suppress("UNCHECKED_CAST")
                val block = target as () -> Any?
                block.invoke()
            }
            17 -> {
                val supplier = target as LazyValueProvider
                // Returns whatever the provider yields.
                supplier.invoke()
            }
            18 -> {
                val host = target as HideConfirmBinding
                val preview = a as PreviewAlbum
                val album = preview.album
                val activity = host.activity as ActivitySearch
                val intent = Intent(activity, ActivityShowAlbum::class.java)
                // The album id is passed under the "data_intent" extra, which the album screen is
                // expected to read.
                intent.putExtra("data_intent", album.albumId)
                ContextUtils.startActivitySafely(activity, intent)
                Unit
            }
            19 -> {
                val host = target as HideConfirmBinding
                val item = a as Medium
                val activity = host.activity as ActivitySearch
                // The viewer gets every photo the adapter currently shows, in adapter order, with
                // the tapped item as the starting one.
                val photos = (host.photoAdapterLazy.value as PanoramaAdapter).photos
                val ids = photos.map { it.mediaStoreId }
                ContextUtils.openShowActivity(activity, ids, item.mediaStoreId)
                Unit
            }
            20 -> {
                val view = target as GridSizeView
                val item = a as Medium
                val context = view.host.context
                val photos = view.adapter.items
                // Every id in the grid adapter is passed so the viewer can page through the whole
                // grid from the tapped item.
                val ids = photos.map { it.mediaStoreId }
                ContextUtils.openShowActivity(context, ids, item.mediaStoreId)
                Unit
            }
            21 -> {
                val view = target as GridSizeView
                val item = a as Medium
                val context = view.host.context
                val photos = view.adapter.items
                // Identical to the previous branch: all grid ids, starting at the tapped item.
                val ids = photos.map { it.mediaStoreId }
                ContextUtils.openShowActivity(context, ids, item.mediaStoreId)
                Unit
            }
            22 -> {
                val section = target as RecentDaysSection
                val item = a as Medium
                val view = section.view
                val day = item.dateString()
                // Uses the same same-day filter as the recent-days activity branch, but reads its
                // list and context from the section and its view.
                val list = section.items ?: return Unit
                val photos = ArrayList<Medium>()
                for (element in list) {
                    val medium = element as Medium
                    val excluded = medium.isSvg() || medium.isGif() || medium.path.lowercase().contains("screenshot")
                    if (!excluded && medium.dateString() == day) {
                        photos.add(medium)
                    }
                }
                if (photos.isNotEmpty()) {
                    val dateMillis = item.dateMillis()
                    val title = FormatUtils.formatDateLabel(view.context, dateMillis, false, true)
                    val context = view.context
                    val ids = photos.map { it.mediaStoreId }
                    ContextUtils.openListActivity(5, context, title, ids)
                } else {
                    ContextUtils.showToastResource(view.context, R.string.error)
                }
                Unit
            }
            23 -> {
                // keeps only today's key in every set-valued preference and stores how many were kept
                val provider = target as DayKeyProvider
                val prefs = a as androidx.datastore.preferences.core.MutablePreferences
                val counterKey = DayKeyProvider.KEY
                var keptEntries = 0L
                for (entry in prefs.a().entries) {
                    if (entry.value is Set<*>) {
                        @Suppress("UNCHECKED_CAST")
                        val key = entry.key as androidx.datastore.preferences.core.Preferences.Key<Set<String>>
                        val days = entry.value as Set<*>
                        // Today's key is computed again for each set-valued entry, so the value
                        // can change if the day rolls over partway through the loop.
                        val todayKey = provider.keyFor(System.currentTimeMillis())
                        if (days.contains(todayKey)) {
                            prefs.d(key, setOf(todayKey))
                            keptEntries += 1L
                            // Sets that do not contain today's key are removed outright, not
                            // trimmed.
                            continue
                        }
                        prefs.c(key)
                    }
                }
                // A kept count of 0 removes the counter key instead of storing zero.
                if (keptEntries == 0L) {
                    prefs.c(counterKey)
                } else {
                    prefs.d(counterKey, keptEntries)
                }
                // This branch returns null, not Unit.
                null
            }
            24 -> {
                val activity = target as PremiumLibActivity
                val productDetails = a as List<*>
                val goPremium = activity.binding.tvGoPremium as TextView
                // The Premium button is on only when at least one product came back.
                TextStateHelper.setState(goPremium, productDetails.isNotEmpty())
                for (element in productDetails) {
                    val product = element as w5.g_2
                    when (product.c) {
                        "com.norteto.gallery.photo_pro", "com.norteto.gallery.photo_three_month" -> {
                            (activity.binding.vAllTime as LayoutPrice).setPrice(product)
                        }
                        "com.norteto.gallery.photo_year" -> {
                            (activity.binding.vYearly as LayoutPrice).setPrice(product)
                        }
                        "com.norteto.gallery.photo_week" -> {
                            (activity.binding.vWeek as LayoutPrice).setPrice(product)
                        }
                    }
                }
                Unit
            }
            25 -> {
                val collection = target as kotlin.collections.AbstractCollection<*>
                // Comparing by identity keeps a collection that contains itself from recursing
                // forever when it is turned into text.
                if (a === collection) "(this Collection)" else a.toString()
            }
            26 -> {
                val dao = target as MediaDao
                val conn = a as SQLiteConnection
                val statement = conn.prepare("SELECT * FROM media")
                // The try block ensures the statement is closed even if a column lookup or row
                // mapping throws.
                try {
                    val mediaStoreIdCol = CursorColumns.columnIndex(statement, "media_store_id")
                    val filenameCol = CursorColumns.columnIndex(statement, "filename")
                    val fullPathCol = CursorColumns.columnIndex(statement, "full_path")
                    val pathEditCol = CursorColumns.columnIndex(statement, "path_edit")
                    val parentPathCol = CursorColumns.columnIndex(statement, "parent_path")
                    val timeAddedCol = CursorColumns.columnIndex(statement, "time_added")
                    val lastModifiedCol = CursorColumns.columnIndex(statement, "last_modified")
                    val dateTakenCol = CursorColumns.columnIndex(statement, "date_taken")
                    val sizeCol = CursorColumns.columnIndex(statement, "size")
                    val typeCol = CursorColumns.columnIndex(statement, "type")
                    val videoDurationCol = CursorColumns.columnIndex(statement, "video_duration")
                    val isFavoriteCol = CursorColumns.columnIndex(statement, "is_favorite")
                    val exifDoneCol = CursorColumns.columnIndex(statement, "exifDone")
                    val labelDoneCol = CursorColumns.columnIndex(statement, "label_done")
                    val timeViewCol = CursorColumns.columnIndex(statement, "time_view")
                    val searchStrCol = CursorColumns.columnIndex(statement, "search_str")
                    val exifMap = u.g_2<ExifData?>(null)
                    // The first pass reads only the id column, handing each media_store_id with
                    // null to the map before the EXIF load.
                    while (statement.step()) {
                        exifMap.f(statement.getLong(mediaStoreIdCol), null)
                    }
                    // Reset rewinds the statement; without it the second loop would start past the
                    // last row and return an empty list.
                    statement.reset()
                    // EXIF loading needs the full set of ids gathered by the first pass, so it
                    // must run between the two loops.
                    dao.loadExif(conn, exifMap)
                    val result = ArrayList<MediumWithExif>()
                    // The second pass runs the same query again and builds one result per row in
                    // query order.
                    while (statement.step()) {
                        val medium = Medium(
                            mediaStoreId = statement.getLong(mediaStoreIdCol),
                            name = statement.getText(filenameCol),
                            path = statement.getText(fullPathCol),
                            pathEdit = if (statement.isNull(pathEditCol)) null else statement.getText(pathEditCol),
                            parentPath = statement.getText(parentPathCol),
                            added = statement.getLong(timeAddedCol),
                            modified = statement.getLong(lastModifiedCol),
                            taken = statement.getLong(dateTakenCol),
                            size = statement.getLong(sizeCol),
                            type = statement.getLong(typeCol).toInt(),
                            videoDuration = statement.getLong(videoDurationCol).toInt(),
                            isFavorite = statement.getLong(isFavoriteCol).toInt() != 0,
                            exifDone = statement.getLong(exifDoneCol).toInt() != 0,
                            labelDone = statement.getLong(labelDoneCol).toInt() != 0,
                            timeView = statement.getLong(timeViewCol),
                            searchStr = statement.getText(searchStrCol)
                        )
                        // The EXIF lookup uses the same media_store_id the first pass collected,
                        // so a missing EXIF row gives a null here.
                        val exifData = exifMap.b(statement.getLong(mediaStoreIdCol)) as ExifData?
                        val item = MediumWithExif(medium, exifData)
                        result.add(item)
                    }
                    // The list is returned from inside the try, and the finally block still closes
                    // the statement before the caller gets it.
                    result
                } finally {
                    statement.close()
                }
            }
            27 -> {
                val owner = target as kotlinx.coroutines.sync.Mutex
                // The mutex passed to the secondary constructor is the only state used; the
                // continuation given there plays no part.
                owner.g(null)
                Unit
            }
            else -> {
                val sheet = target as AlbumSheet
                @Suppress("UNCHECKED_CAST")
                val ids = a as ArrayList<Long>
                val selectedIds = sheet.selectedIds
                // The sheet's selection is replaced, not merged, so earlier ids not in the new
                // list are dropped.
                selectedIds.clear()
                selectedIds.addAll(ids)
                // An empty incoming list clears the selection and starts no work.
                val lastId = selectedIds.lastOrNull()
                if (lastId != null) {
                    // Only the last selected id is passed to the sheet's coroutine, which runs in
                    // the sheet's lifecycle scope.
                    sheet.lifecycleScope.launch(block = AlbumSheetCoroutine(sheet, lastId, null, 1))
                }
                Unit
            }
        }
    }
}
