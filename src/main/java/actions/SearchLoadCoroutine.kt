/*
 * Runs one of several search-screen jobs, picked by mode: database calls through
 * performSuspending, collecting the debounced query, or refreshing the album adapter from the
 * activity's albumList. Mode 1 and the fallback branch first run mode 0 or mode 3 on
 * Dispatchers.IO. They then update the adapter and views back on the caller's dispatcher, so they
 * depend on that nested call finishing before they diff.
 */
package actions

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.room.util.performSuspending
import app.database.MediaQueries
import app.gallery.ListDiffCallback
import app.media.ContextUtils
import app.media.ViewUtils
import com.norteto.gallery.photo.activity.ActivitySearch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.withContext

/**
 * Modes 0, 1, 2 and 3 have their own branches, and every other value takes the else branch.
 */
class SearchLoadCoroutine(
    private val state: ActivitySearch,
    private val mode: Int
) {

    suspend fun invokeSuspend() {
        when (mode) {
            0 -> {
                val dao = ContextUtils.getHistoryDao(state)
                performSuspending(dao.db, false, true, MediaQueries(27))
            }
            1 -> {
                val tempList = state.albumList
                withContext(Dispatchers.IO) {
                    SearchLoadCoroutine(state, 0).invokeSuspend()
                }
                // Clearing albumList here makes the new side of the diff empty, so the dispatched
                // updates remove every item the adapter held.
                tempList.clear()
                val adapter = state.albumAdapter
                // The diff must run before oldData is cleared, because the callback is given the
                // same list object the adapter uses.
                val diffResult = DiffUtil.calculateDiff(ListDiffCallback(adapter.data as List<*>, tempList, 3))
                // update adapter
                val oldData = adapter.data as ArrayList<Any>
                oldData.clear()
                oldData.addAll(tempList)
                // Updates are dispatched only once the data list holds the new items, so the
                // adapter's notifications match its contents.
                diffResult.dispatchUpdatesTo(adapter)
                ViewUtils.hideView(state.binding.layoutRecent as ConstraintLayout)
            }
            2 -> {
                // observe the search query and hand each value, once typing pauses, to the activity
                val queryFlow = state.queryFlow
                val flow = queryFlow.debounce(300L)
                // collect suspends while the flow keeps emitting, so this branch returns only when
                // the flow completes or the coroutine is cancelled. For example, typing "c", "ca"
                // and "cat" with gaps under 300 ms delivers only "cat".
                flow.collect { query -> state.search(query, false) }
            }
            3 -> {
                val dao = ContextUtils.getHistoryDao(state)
                val tags = performSuspending(dao.db, true, false, MediaQueries(26)) as List<Any>
                if (tags.isNotEmpty()) {
                    // The sorted results are appended to albumList rather than replacing it.
                    state.albumList.addAll(tags.sortedWith(androidx.recyclerview.widget.n_2(4)))
                }
            }
            else -> {
                val tempList = state.albumList
                withContext(Dispatchers.IO) {
                    SearchLoadCoroutine(state, 3).invokeSuspend()
                }
                // When nothing was loaded the adapter keeps its old data, but the search is hidden
                // either way.
                if (tempList.isNotEmpty()) {
                    val adapter = state.albumAdapter
                    val diffResult = DiffUtil.calculateDiff(ListDiffCallback(adapter.data as List<*>, tempList, 3))
                    val oldData = adapter.data as ArrayList<Any>
                    oldData.clear()
                    oldData.addAll(tempList)
                    diffResult.dispatchUpdatesTo(adapter)
                }
                state.hideSearch(null, false)
            }
        }
    }
}
