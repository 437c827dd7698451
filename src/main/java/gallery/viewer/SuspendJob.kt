package gallery.viewer

import app.async.SuspendTask
import app.media.ContextUtils
import app.media.ViewUtils
import app.ads.BackgroundTask
import android.content.SharedPreferences
import androidx.recyclerview.widget.DiffUtil
import androidx.work.impl.workers.ConstraintTrackingWorker
import app.tasks.c1_2
import actions.QueryCallback
import app.async.CoroutineLambda
import com.norteto.gallery.photo.activity.collection.ActivityRecentDays
import com.norteto.gallery.photo.activity.map.ActivityMapOsm
import com.norteto.gallery.photo.activity.show.ActivityListDel
import datastore.PreferencesStore
import app.gallery.DiffCallback
import i4.q0_2
import j9.SortComparator
import photo.grid.AlbumPage
import photo.grid.MapPage
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.withContext
import lg.o_2
import nf.n_2
import nf.r_2
import app.stateflow.t_2
import app.album3.ItemListHost
import app.album3.ReloadTask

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
     * Each kind selects one body, and any kind not listed, including negative values, falls
     * through to the ItemListHost reload.
     */
    override suspend fun invoke(scope: CoroutineScope): Any? {
        when (kind) {
         0 -> {
             withContext(Dispatchers.IO, BackgroundTask(receiver, null, 2))
             return Unit
         }
         1 -> {
             return (receiver as c4.a_2).a.c()
         }
         2 -> {
             val days = receiver as ActivityRecentDays
             val list = withContext(Dispatchers.IO, SuspendTask(days, null, 12))
             // The adapter is updated only after the IO work returns, back in the caller's
             // context.
             days.adapter.n(list)
             return Unit
         }
         3 -> {
             val osm = receiver as ActivityMapOsm
             // A given mediaList limits the lookup to those entries; otherwise the whole
             // repository is queried.
             val items = if (osm.mediaList != null) {
                 ContextUtils.repository(osm).findAll(osm.mediaList!!)
             } else {
                 val repository = ContextUtils.repository(osm)
                 c1_2.e(repository.db, true, true, QueryCallback(26, repository))
             }
             // Only entries that carry a position can be shown on the map
             return items.filter { it.location?.position != null }
         }
         4 -> {
             val preferences = (receiver as PreferencesStore).dataStore.data.firstOrNull()
             // firstOrNull yields null when the store emits nothing, so r_2.a is returned instead.
             return preferences?.a() ?: r_2.a
         }
         5 -> {
             val del = receiver as ActivityListDel
             val list = withContext(Dispatchers.IO, BackgroundTask(del, null, 3))
             // The count comes from the fresh list before showCount reads it.
             del.count = list.size
             del.showCount()
             val adapter = del.listAdapter()
             val items = adapter.items
             // The diff must be computed while items still holds the old entries. Clearing first
             // would make every row look inserted.
             val diff = DiffUtil.calculateDiff(DiffCallback(items, list, 1))
             items.clear()
             items.addAll(list)
             // Dispatching after the list is replaced keeps the adapter's data consistent with the
             // update events it receives.
             diff.dispatchUpdatesTo(adapter)
             return Unit
         }
         6 -> {
             withContext(Dispatchers.Default, BackgroundTask(receiver, null, 6))
             return Unit
         }
         7 -> {
             (receiver as i4.g_2).a()
             return Unit
         }
         8 -> {
             (receiver as q0_2).f()
             return Unit
         }
         9 -> {
             return (receiver as o_2).c0()
         }
         10 -> {
             val page = receiver as AlbumPage
             val list = withContext(Dispatchers.IO, CoroutineLambda(page, null, 5))
             val view = page.view
             // "sort_album": 1 and 2 pick their own order, any other value the remaining one
             when ((ContextUtils.settings(view.context).prefs as SharedPreferences).getInt("sort_album", 1)) {
                 // Lists of zero or one entry are left unsorted, since there is nothing to order.
                 1 -> if (list.size > 1) n_2.g(list, SortComparator(2))
                 2 -> if (list.size > 1) n_2.g(list, SortComparator(3))
                 else -> if (list.size > 1) n_2.g(list, SortComparator(4))
             }
             // An empty result hides the view and leaves the adapter's previous contents
             // untouched.
             if (list.isEmpty()) ViewUtils.hide(view) else {
                 ViewUtils.show(view)
                 page.adapter.n(list)
             }
             return Unit
         }
         11 -> {
             val page = receiver as MapPage
             withContext(Dispatchers.IO, BackgroundTask(page, null, 8))
             val view = page.view
             // Both coordinates are required. If either is missing, the view is hidden and the map
             // is not moved.
             if (page.latitude != null && page.longitude != null) {
                 ViewUtils.show(view)
                 val point = zh.d_2(page.latitude!!, page.longitude!!)
                 (page.mapView.controller as ai.g_2).c(point)
             } else {
                 ViewUtils.hide(view)
             }
             return Unit
         }
         12 -> {
             val page = receiver as AlbumPage
             val list = withContext(Dispatchers.IO, CoroutineLambda(page, null, 6))
             if (list.isEmpty()) {
                 ViewUtils.hide(page.view)
             } else {
                 ViewUtils.show(page.view)
                 page.adapter.n(list)
             }
             return Unit
         }
         13 -> {
             val page = receiver as AlbumPage
             val list = withContext(Dispatchers.IO, CoroutineLambda(page, null, 7))
             if (list.isEmpty()) {
                 ViewUtils.hide(page.view)
             } else {
                 ViewUtils.show(page.view)
                 page.adapter.n(list)
             }
             return Unit
         }
         14 -> {
             (receiver as t_2).c(pg.t_2.a)
             return Unit
         }
         15 -> {
             return ConstraintTrackingWorker.c(receiver as ConstraintTrackingWorker)
        }
        else -> {
            val host = receiver as ItemListHost
            withContext(Dispatchers.IO, ReloadTask(host, null))
            // The adapter is given host.items only after the IO reload has finished.
            host.adapter.n(host.items)
            return Unit
         }
        }
    }
}
