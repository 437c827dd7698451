package app.ui

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/** Scrolls a horizontal strip so that the item at position sits in its middle (kind 4: the viewer's thumbnails). */
class ScrollRunnable(
    private val position: Int,
    @Suppress("UNUSED_PARAMETER") kind: Int,
    private val recycler: RecyclerView,
    private val manager: LinearLayoutManager
) : Runnable {
    override fun run() {
        val itemWidth = manager.findViewByPosition(position)?.width ?: recycler.height
        manager.scrollToPositionWithOffset(position, (recycler.width - itemWidth) / 2)
    }
}
