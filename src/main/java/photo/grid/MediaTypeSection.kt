package photo.grid

import androidx.recyclerview.widget.LinearLayoutManager
import actions.MultiActionFunction
import app.gallery.MixedAdapter
import app.gallery.ui2.CollectionItemView
import callbacks.TypeCallback

/**
 * The Collections tab's media-type (kind 0) and utilities (kind 1) rows: one tile per category code
 * (MixedAdapter 2); a tap hands the code and the tile's label to MultiActionFunction 7 / 8, which
 * passes them to the tab's onMenuAction.
 */
class MediaTypeSection(host: CollectionItemView, allowMaxGridSize: Boolean, val kind: Int) :
    SizeViewBase(host, allowMaxGridSize), TypeCallback {
    val recyclerView = host.addRecyclerView()
    val adapter = MixedAdapter(if (kind == 0) MEDIA_TYPES else UTILITIES, this)

    init {
        recyclerView.layoutManager = LinearLayoutManager(host.context, LinearLayoutManager.VERTICAL, false)
        recyclerView.adapter = adapter
    }

    override fun onMenuAction(action: Int, title: String) {
        MultiActionFunction(if (kind == 0) 7 else 8, this).invoke(action, title)
    }

    override fun updateSize(type: Int, allowMaxGridSize: Boolean) {
        sizeType = resolveGridType(type, allowMaxGridSize)
    }

    companion object {
        // MixedAdapter's category codes: videos, selfies, portrait, panoramas, time-lapse, slo-mo,
        // screenshots, animated.
        val MEDIA_TYPES = intArrayOf(11, 12, 13, 14, 15, 16, 17, 18)

        // favorites, hidden, recently deleted, receipts, handwriting, illustrations, QR codes,
        // recently saved, recently viewed, documents, map.
        val UTILITIES = intArrayOf(0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10)
    }
}
