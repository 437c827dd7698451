/*
 * Reads the current media state from the activity's view model and returns a sorted, filtered list
 * for one numeric category, or forwards each selection change to the tab listener.
 */
package actions

import androidx.recyclerview.widget.n_2
import com.norteto.gallery.photo.activity.MainActivity
import app.media.model.Medium

class FilterMediaJob(private val activity: MainActivity, private val category: Int) {
    suspend fun collectSelection() {
        activity.mediaViewModel.selectionFlow.collect {
            activity.tabListener.updateSelectionUi(it)
        }
    }

    fun filterMedia(): List<Medium>? {
        val list = activity.mediaViewModel.mediaState.value
        // Null or empty state, and any category not listed below, return null.
        if (list.isNullOrEmpty()) return null
        return when (category) {
            // Each category sorts with its own comparator before filtering; 8 sorts only and keeps
            // every item.
            0 -> list.sortedWith(n_2(5)).filter(Medium::isFavorite)
            7 -> list.sortedWith(n_2(6)).filter { item -> item.path.lowercase().contains("download") }
            11 -> list.sortedWith(n_2(7)).filter(Medium::isVideo)
            17 -> list.sortedWith(n_2(8)).filter { item -> item.path.lowercase().contains("screenshot") }
            18 -> list.sortedWith(n_2(9)).filter(Medium::isGif)
            8 -> list.sortedWith(n_2(10))
            else -> null
        }
    }
}
