/*
 * Sets up a row of album entries inside a CollectionItemView and resizes it when the grid size
 * setting changes. The constructor adds a RecyclerView to the host and attaches an empty
 * AlbumCollectionAdapter, created with true as its second argument and the current size type. The
 * item click handler and the show-all action differ by type. view exposes the host under the name
 * that other code uses for the row. updateSize animates the height change and redraws the items in
 * the new layout mode.
 */
package photo.grid

import android.transition.TransitionManager
import android.view.ViewGroup
import androidx.lifecycle.r0_2
import androidx.recyclerview.widget.RecyclerView
import app.gallery.AlbumCollectionAdapter
import app.gallery.ui2.CollectionItemView
import app.media2.TaggedHolder
import callbacks.ItemClickCallback
import com.norteto.gallery.photo.R

class RecyclerSizeView(
    host: CollectionItemView,
    allowMaxGridSize: Boolean,
    val type: Int
) : SizeViewBase(host, allowMaxGridSize) {

    val recyclerView: RecyclerView
    val adapter: AlbumCollectionAdapter
    /** The row showing this list, as the album loaders and SuspendJob name it. */
    val view: CollectionItemView get() = host

    init {
        // Types 1 and 2 use ShowAllClickHandler with codes 0 and 2, paired with ItemClickCallback
        // or TaggedHolder for item clicks. Any other type uses TaggedHolder with code 15 and an
        // r0_2 lambda for show-all.
        when (type) {
            1 -> {
                recyclerView = host.addGridRecyclerView(allowMaxGridSize)
                adapter = AlbumCollectionAdapter(
                    arrayListOf(),
                    true,
                    sizeType,
                    ItemClickCallback(22, this)
                )
                recyclerView.adapter = adapter
                host.setShowAllOnClick(ShowAllClickHandler(host, 0))
            }

            2 -> {
                recyclerView = host.addGridRecyclerView(allowMaxGridSize)
                adapter = AlbumCollectionAdapter(
                    arrayListOf(),
                    true,
                    sizeType,
                    TaggedHolder(16, this)
                )
                recyclerView.adapter = adapter
                host.setShowAllOnClick(ShowAllClickHandler(host, 2))
            }

            else -> {
                recyclerView = host.addGridRecyclerView(allowMaxGridSize)
                adapter = AlbumCollectionAdapter(
                    arrayListOf(),
                    true,
                    sizeType,
                    TaggedHolder(15, this)
                )
                recyclerView.adapter = adapter
                host.setShowAllOnClick { r0_2(15, this)() }
            }
        }
    }


    /**
     * This follows the same steps as GridSizeView.updateSize. It resolves the type and maps 1, 2
     * and 3 to the small, big and max dimensions, with anything else mapped to small. Only when
     * the height differs does it set the new height, switch the adapter's layout mode and rebind
     * the items.
     */
    override fun updateSize(type: Int, allowMaxGridSize: Boolean) {
        val parent = (recyclerView.parent as ViewGroup)
        TransitionManager.beginDelayedTransition(parent)
        // Example: type 3 stays 3 and picks size_rv_max when allowMaxGridSize is true; when it is
        // false, type 3 becomes 1 and picks size_rv_small.
        sizeType = resolveGridType(type, allowMaxGridSize)
        val newHeight = when (sizeType) {
            1 -> host.resources.getDimensionPixelOffset(R.dimen.size_rv_small)
            2 -> host.resources.getDimensionPixelOffset(R.dimen.size_rv_big)
            3 -> host.resources.getDimensionPixelOffset(R.dimen.size_rv_max)
            else -> host.resources.getDimensionPixelOffset(R.dimen.size_rv_small)
        }
        if (recyclerView.layoutParams.height != newHeight) {
            val layoutParams = recyclerView.layoutParams
            layoutParams.height = newHeight
            recyclerView.layoutParams = layoutParams
            adapter.layoutMode = sizeType
            // The range covers every item, so each bound holder redraws in the new layoutMode.
            // With no items the range is empty and nothing is rebound.
            adapter.notifyItemRangeChanged(0, adapter.items.size)
        }
    }


}
