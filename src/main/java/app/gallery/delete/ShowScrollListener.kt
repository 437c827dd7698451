/*
 * Keeps the viewer's pager in step with the snapped item of a horizontal strip and scales each
 * strip child by its distance from the center.
 */
package app.gallery.delete

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.norteto.gallery.photo.activity.show.ActivityShow

class ShowScrollListener(private val activity: ActivityShow): RecyclerView.OnScrollListener() {

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        // The pager moves only once scrolling has stopped and scrollLocked is set. It then goes
        // smoothly to the snap helper's item.
        if (newState == RecyclerView.SCROLL_STATE_IDLE && activity.scrollLocked) {
            val manager = (recyclerView.layoutManager as LinearLayoutManager)
            val snapView = activity.pagerSnapHelper.findSnapView(manager)!!
            val pos = manager.getPosition(snapView)
            activity.binding.viewPager.setCurrentItem(pos, true)
        }
    }

    // Shrinks each child the further its center is from the list's center
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val center = recyclerView.width / 2
        for (i in 0 until recyclerView.childCount) {
            val v = recyclerView.getChildAt(i)
            val childCenter = (v.left + v.right) / 2
            val itemWidthFromCenter = Math.abs(center - childCenter)
            // Example: in a 1000 px list a child 60 px off center gives 5 * 60 / 1000 = 0.3, so
            // its scale is 0.7. Larger offsets stay capped at that shrink.
            val scale = 1.0f - Math.min(
                    0.3f,
                    5.0f * itemWidthFromCenter / recyclerView.width
            )
            // Left-side children pivot on their left edge and right-side ones on their right edge,
            // so each shrinks away from the center.
            v.pivotX = when {
                childCenter < center -> 0.0f
                childCenter == center -> v.width / 2.0f
                else -> v.width.toFloat()
            }
            v.pivotY = v.height / 2.0f
            v.scaleX = scale
            v.scaleY = scale
        }
    }
}
