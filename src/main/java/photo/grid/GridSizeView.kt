/*
 * Sets up a row of photo thumbnails inside a CollectionItemView and resizes it when the grid size
 * setting changes. The constructor adds a RecyclerView to the host and attaches an empty
 * AlbumAdapter. It also wires item clicks and the host's show-all action, using numeric codes
 * chosen by type. Items arrive later through the adapter, for example from PhotoListLoader, and
 * the host is hidden while the list is empty. updateSize applies a new size type, animates the
 * height change and makes the adapter redraw in the new layout mode.
 */
package photo.grid

import android.transition.TransitionManager
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.gallery.AlbumAdapter
import app.gallery.delete.DeleteActionLambda
import app.gallery.ui2.CollectionItemView
import app.media.ViewUtils
import actions.CallbackDispatcher
import com.norteto.gallery.photo.R

class GridSizeView(
    host: CollectionItemView,
    allowMaxGridSize: Boolean,
    val type: Int
) : SizeViewBase(host, allowMaxGridSize) {

    val recyclerView: RecyclerView
    val adapter: AlbumAdapter

    init {
        // Both branches build the same views. Only the codes passed to CallbackDispatcher and
        // DeleteActionLambda differ: type 1 uses one pair and every other type uses the other.
        when (type) {
            1 -> {
                recyclerView = host.addGridRecyclerView(allowMaxGridSize)
                // sizeType is set by SizeViewBase before this init runs. It is already resolved
                // from the stored preference, so the adapter starts in the current layout mode.
                adapter = AlbumAdapter(
                    arrayListOf(),
                    layoutMode = sizeType,
                    listener = CallbackDispatcher(21, this),
                )
                recyclerView.adapter = adapter
                host.setShowAllOnClick { DeleteActionLambda(host, 6, this)() }
            }

            else -> {
                recyclerView = host.addGridRecyclerView(allowMaxGridSize)
                adapter = AlbumAdapter(
                    arrayListOf(),
                    layoutMode = sizeType,
                    listener = CallbackDispatcher(20, this),
                )
                recyclerView.adapter = adapter
                host.setShowAllOnClick { DeleteActionLambda(host, 5, this)() }
            }
        }
    }

    override fun updateSize(type: Int, allowMaxGridSize: Boolean) {
        val parent = (recyclerView.parent as ViewGroup)
        // The delayed transition must start on the parent before the layout params change, so that
        // the next layout pass animates the new height.
        TransitionManager.beginDelayedTransition(parent)
        // Example: type 3 with allowMaxGridSize false becomes 1 and gets the small height. Unknown
        // types also get the small height below, but sizeType keeps the unknown value.
        sizeType = resolveGridType(type, allowMaxGridSize)
        val newHeight = when (sizeType) {
            1 -> host.resources.getDimensionPixelOffset(R.dimen.size_rv_small)
            2 -> host.resources.getDimensionPixelOffset(R.dimen.size_rv_big)
            3 -> host.resources.getDimensionPixelOffset(R.dimen.size_rv_max)
            else -> host.resources.getDimensionPixelOffset(R.dimen.size_rv_small)
        }
        // Items are rebound in the new layout mode only when the height actually differs, so
        // setting the same size again rebinds nothing.
        if (recyclerView.layoutParams.height != newHeight) {
            val layoutParams = recyclerView.layoutParams
            layoutParams.height = newHeight
            recyclerView.layoutParams = layoutParams
            adapter.layoutMode = sizeType
            adapter.notifyItemRangeChanged(0, adapter.items.size)
        }
    }

    /** Shows the row when it holds photos, hides it when it holds none. */
    suspend fun showMediaList() {
        if (adapter.items.isEmpty()) ViewUtils.hide(host) else ViewUtils.show(host)
    }
}
