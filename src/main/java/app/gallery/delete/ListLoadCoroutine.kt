/*
 * Loads media by id from the memory DAO into the activity's selectedItems on the IO dispatcher.
 * Back on the caller's context, it hands them to the list manager, sets a five-column grid and
 * feeds the slideshow. Because loadItems clears selectedItems first, a repeated load replaces the
 * list instead of appending to it.
 */
package app.gallery.delete

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.n_2
import com.norteto.gallery.photo.activity.show.ActivityShowList
import extensions.getMemoryDao
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ListLoadCoroutine(private val list: ActivityShowList, private val items: List<Long>) {

    suspend fun loadItems(): Boolean {
        val selectedItems = list.selectedItems
        selectedItems.clear()
        val media = list.getMemoryDao().getByIds(items.toLongArray())
        // The sort order depends on the list's data type (the "data_intent" extra)
        return if (list.dataType == 8) {
            // The returned Boolean is addAll's result, so it is false when no media came back for
            // the ids.
            selectedItems.addAll(media.sortedWith(n_2(26)))
        } else {
            selectedItems.addAll(media.sortedWith(n_2(25)))
        }
    }

    suspend fun showGrid() {
        withContext(Dispatchers.IO) {
            ListLoadCoroutine(list, items).loadItems()
        }

        val itemsToShow = list.selectedItems
        // Only data type 14 (panoramas) turns on the flag passed to both setMediaList and ShowSpanLookup.
        val showScrollBar = list.dataType == 14
        list.listManager.setMediaList(itemsToShow, showScrollBar)
        // Five spans with orientation 1 (vertical) and no reversed layout. ShowSpanLookup sets how
        // many spans each item takes.
        val gridLayoutManager = GridLayoutManager(list, 5, 1, false)
        list.binding.recyclerView.layoutManager = gridLayoutManager
        gridLayoutManager.spanSizeLookup = ShowSpanLookup(showScrollBar)

        list.binding.slideshowView.setOnlyFade(true)
        list.binding.slideshowView.setImages(itemsToShow)
    }

}
