package gallery.viewer

import app.media.ContextUtils
import app.media.ViewUtils
import android.content.SharedPreferences
import androidx.recyclerview.widget.DiffUtil
import androidx.room.util.performSuspending
import app.album.PreviewAlbum
import app.album.actions.loadAllAlbums
import app.album.actions.loadSortedAlbums
import app.album.actions.loadTypedAlbums
import app.database.dao.QueryAllTask
import app.database.dao.TimeViewUpdate
import app.media.model.Medium
import app.media.model.MediumDeletion
import com.norteto.gallery.photo.activity.collection.ActivityRecentDays
import com.norteto.gallery.photo.activity.map.ActivityMapOsm
import com.norteto.gallery.photo.activity.show.ActivityListDel
import com.norteto.gallery.photo.database.AppDatabase
import datastore.DataStoreHolder
import app.gallery.ListDiffCallback
import i4.g_2
import photo.grid.MapSizeView
import photo.grid.RecyclerSizeView
import java.util.Calendar
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.withContext
import org.osmdroid.util.GeoPoint

/**
 * One coroutine body per [kind], run against [receiver].
 * [completion] is not used; the body runs in the caller's coroutine.
 */
internal class SuspendJob(
    private val receiver: Any,
    completion: Continuation<*>?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Any? {

    /**
     * Each kind selects one body; a kind not listed does nothing.
     */
    override suspend fun invoke(scope: CoroutineScope): Any? {
        when (kind) {
         0 -> {
             // The video page being shown is recorded as viewed now (time_view, "recently viewed").
             val page = receiver as VideoFragment
             val db = AppDatabase.getDatabase(page.requireContext())
             withContext(Dispatchers.IO) {
                 performSuspending(db, false, true, TimeViewUpdate(System.currentTimeMillis(), page.medium.medium.mediaStoreId))
             }
             return Unit
         }
         2 -> {
             val days = receiver as ActivityRecentDays
             // One tile a day: the newest medium of each day, newest day first.
             // The whole list is kept for the tap on a day (CallbackDispatcher 2), which picks that day's photos.
             val all = withContext(Dispatchers.IO) { ContextUtils.getMemoryDao(days).getViewableMediaList() }
             days.items = ArrayList(all)
             val list = all.sortedByDescending { it.dateMillis() }.distinctBy { dayOf(it) }
             // The adapter is updated only after the IO work returns, back in the caller's
             // context.
             days.adapter.updateItems(list)
             return Unit
         }
         3 -> {
             val osm = receiver as ActivityMapOsm
             // A given mediaList limits the lookup to those entries; otherwise the whole
             // repository is queried.
             val items = if (osm.mediaList != null) {
                 ContextUtils.repository(osm).getByIdsWithExif(osm.mediaList!!)
             } else {
                 ContextUtils.repository(osm).getLocatedMediaWithExif()
             }
             // Only entries that carry a position can be shown on the map
             return items.filter { it.exif?.lat != null && it.exif?.lon != null }
         }
         4 -> {
             val preferences = (receiver as DataStoreHolder).dataStore.data.firstOrNull()
             // firstOrNull yields null when the store emits nothing, so an empty map is returned instead.
             return preferences?.asMap() ?: emptyMap<Any, Any>()
         }
         5 -> {
             val del = receiver as ActivityListDel
             // The bin (is_bin 1) or, for the hidden list, the hidden entries (is_bin 0).
             val list = withContext(Dispatchers.IO) {
                 performSuspending(ContextUtils.getTagDao(del).database, true, false, QueryAllTask(!del.selectMode, 1)) as List<MediumDeletion>
             }
             // The count comes from the fresh list before showCount reads it.
             del.count = list.size
             del.showCount()
             val adapter = del.listAdapter()
             val items = adapter.items
             // The diff must be computed while items still holds the old entries. Clearing first
             // would make every row look inserted.
             val diff = DiffUtil.calculateDiff(ListDiffCallback(items, list, 1))
             items.clear()
             items.addAll(list)
             // Dispatching after the list is replaced keeps the adapter's data consistent with the
             // update events it receives.
             diff.dispatchUpdatesTo(adapter)
             return Unit
         }
         7 -> {
             (receiver as g_2).a()
             return Unit
         }
         10 -> {
             val page = receiver as RecyclerSizeView
             val list = page.loadAllAlbums() as MutableList<PreviewAlbum>
             val view = page.view
             // "sort_album": 1 and 2 pick their own order, any other value the remaining one
             when ((ContextUtils.settings(view.context).prefs as SharedPreferences).getInt("sort_album", 1)) {
                 // Lists of zero or one entry are left unsorted, since there is nothing to order.
                 1 -> if (list.size > 1) list.sortWith(SortComparator(2))
                 2 -> if (list.size > 1) list.sortWith(SortComparator(3))
                 else -> if (list.size > 1) list.sortWith(SortComparator(4))
             }
             // An empty result hides the view and leaves the adapter's previous contents
             // untouched.
             if (list.isEmpty()) ViewUtils.hide(view) else {
                 ViewUtils.show(view)
                 page.adapter.updateItems(list)
             }
             return Unit
         }
         11 -> {
             val page = receiver as MapSizeView
             // The newest photo with a location gives the point the map shows.
             withContext(Dispatchers.IO) {
                 val located = ContextUtils.repository(page.host.context).getLocatedMediaWithExif()
                     .maxByOrNull { it.medium.dateMillis() }
                 page.markerLat = located?.exif?.lat
                 page.markerLon = located?.exif?.lon
             }
             val view = page.view
             // Both coordinates are required. If either is missing, the view is hidden and the map
             // is not moved.
             if (page.markerLat != null && page.markerLon != null) {
                 ViewUtils.show(view)
                 val point = GeoPoint(page.markerLat!!, page.markerLon!!)
                 page.mapView.controller.setCenter(point)
             } else {
                 ViewUtils.hide(view)
             }
             return Unit
         }
         12 -> {
             val page = receiver as RecyclerSizeView
             val list = page.loadSortedAlbums() as List<PreviewAlbum>
             if (list.isEmpty()) {
                 ViewUtils.hide(page.view)
             } else {
                 ViewUtils.show(page.view)
                 page.adapter.updateItems(list)
             }
             return Unit
         }
         13 -> {
             val page = receiver as RecyclerSizeView
             val list = page.loadTypedAlbums() as List<PreviewAlbum>
             if (list.isEmpty()) {
                 ViewUtils.hide(page.view)
             } else {
                 ViewUtils.show(page.view)
                 page.adapter.updateItems(list)
             }
             return Unit
         }
        }
        return Unit
    }
}

/** The day a medium was taken (or changed), as year * 1000 + day of year. */
private fun dayOf(medium: Medium): Int {
    val calendar = Calendar.getInstance().apply { timeInMillis = medium.dateMillis() }
    return calendar.get(Calendar.YEAR) * 1000 + calendar.get(Calendar.DAY_OF_YEAR)
}

/** Album order of the "sort_album" setting: 2 by name, 3 newest changed first, 4 newest made first. */
private class SortComparator(val kind: Int) : Comparator<PreviewAlbum> {
    override fun compare(a: PreviewAlbum, b: PreviewAlbum): Int = when (kind) {
        2 -> (a.album.name ?: "").lowercase().compareTo((b.album.name ?: "").lowercase())
        3 -> b.album.modifiedTime.compareTo(a.album.modifiedTime)
        else -> b.album.createdTime.compareTo(a.album.createdTime)
    }
}
