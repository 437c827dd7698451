package photo.grid

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import actions.CallbackDispatcher
import app.gallery.AlbumAdapter
import app.gallery.ui2.CollectionItemView
import app.media.model.Medium

/**
 * The Collections tab's recent-days row: one tile a day (GalleryCoroutine 28 fills the adapter from
 * photos); a tap lists that day's photos of items (CallbackDispatcher 22). "Show all" opens the
 * recent-days screen.
 */
class RecentDaysSection(host: CollectionItemView, allowMaxGridSize: Boolean) : SizeViewBase(host, allowMaxGridSize) {
    val view: View get() = host
    var photos: List<Medium>? = null
    val items: List<Medium>? get() = photos
    val recyclerView = host.addRecyclerView()
    val adapter = AlbumAdapter(arrayListOf(), true, 0, false, CallbackDispatcher(22, this))

    init {
        recyclerView.layoutManager = LinearLayoutManager(host.context, LinearLayoutManager.HORIZONTAL, false)
        recyclerView.adapter = adapter
        host.setShowAllOnClick(ShowAllClickHandler(host, 1))
    }

    override fun updateSize(type: Int, allowMaxGridSize: Boolean) {
        sizeType = resolveGridType(type, allowMaxGridSize)
    }
}
