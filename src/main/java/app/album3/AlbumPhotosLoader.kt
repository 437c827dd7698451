/*
 * Loads the media whose ids the album dialog received and shows them in a three-column grid. The
 * outer run moves the DAO query onto the IO dispatcher through a mode-0 copy of itself. Back on
 * the caller's context, it binds a PanoramaAdapter over the owner's items, with an empty selection
 * list and a mode-1 ItemClickHandler.
 */
package app.album3

import app.gallery.PanoramaAdapter
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.media.ContextUtils

class AlbumPhotosLoader(private val mode: Int, private val owner: AlbumDialogFragment, private val ids: LongArray) {

    // Mode 0 only loads the photos; any other mode loads them on the IO dispatcher and then binds the grid.
    suspend fun run() {
        when (mode) {
            0 -> loadMedia()
            else -> {
                withContext(Dispatchers.IO) {
                    AlbumPhotosLoader(0, owner, ids).loadMedia()
                }

                val selected = java.util.ArrayList<Long>()
                val dispatcher = ItemClickHandler(1, owner)
                val adapter = PanoramaAdapter(owner.items, selected, false, dispatcher)

                (owner.binding.rvPhoto as RecyclerView).setAdapter(adapter)
                (owner.binding.rvPhoto as RecyclerView).setLayoutManager(
                    GridLayoutManager(owner.context, 3, 1, false)
                )
            }
        }
    }
    private suspend fun loadMedia() {
        // If the fragment is detached or no DAO is returned, items stay unchanged and the grid is
        // still bound, over whatever items already holds.
        val ctx = owner.context ?: return
        val dao = ContextUtils.getMemoryDao(ctx) ?: return

        val items = dao.getByIds(ids)
        owner.items.addAll(items)
    }
}
