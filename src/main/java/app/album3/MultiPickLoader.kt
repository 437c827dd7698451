/*
 * Fills a multi-pick fragment's photo grid. The outer run makes the DAO call on the IO dispatcher
 * through a mode-0 copy of itself. It then builds a PanoramaAdapter that shares the fragment's
 * items and selectedIds. The adapter is stored on the fragment so ItemClickHandler can refresh
 * rows, and it is laid out as a vertical three-column grid.
 */
package app.album3

import app.gallery.PanoramaAdapter
import androidx.recyclerview.widget.GridLayoutManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.media.ContextUtils

class MultiPickLoader(private val mode: Int, private val owner: MultiPickFragment) {

    // Mode 0 only loads the photos; any other mode loads them on the IO dispatcher and then binds the grid.
    suspend fun run() {
        when (mode) {
            0 -> loadAll()
            else -> {
                withContext(Dispatchers.IO) {
                    MultiPickLoader(0, owner).loadAll()
                }

                val dispatcher = ItemClickHandler(0, owner)
                val adapter = PanoramaAdapter(
                    photos = owner.items,
                    selectedIds = owner.selectedIds,
                    useCompactLayout = false,
                    callback = dispatcher
                )

                // ItemClickHandler mode 0 reads this field to call notifyItemChanged. Before it is
                // set, taps still toggle selectedIds but redraw no row.
                owner.adapter = adapter

                val binding = owner.binding
                binding.rvPhoto.setAdapter(adapter)
                binding.rvPhoto.setLayoutManager(
                    GridLayoutManager(
                        /* context = */ owner.context,
                        /* spanCount = */ 3,
                        /* orientation = */ 1,
                        /* reverseLayout = */ false
                    )
                )
            }
        }
    }

    private suspend fun loadAll() {
        val ctx = owner.context ?: return
        val dao = ContextUtils.getMemoryDao(ctx) ?: return

        val items = dao.deleteAll()
        owner.items.addAll(items)
    }
}
