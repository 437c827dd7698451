/*
 * Lets the rows of a CollectionsView be dragged into a new order, but only while the view in
 * binding.layout is visible. ACTION_DOWN stores the row under the finger in
 * collectionView.draggedView. ACTION_MOVE moves that row to the index of the row now under the
 * finger. ACTION_UP or ACTION_CANCEL rewrites collectionView.collections to match the row order
 * and saves it.
 */
package app.ui

import android.graphics.Color
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.widget.NestedScrollView
import com.norteto.gallery.photo.R
import com.norteto.gallery.photo.activity.MainActivity
import com.norteto.gallery.photo.item.ItemCollection
import app.gallery.ui2.CollectionItemView

// Reorders the collection rows by dragging while the done button is shown
class CollectionDragListener(
    val collectionView: CollectionsView,
    val activity: MainActivity
) : View.OnTouchListener {
    /**
     * Returns true on every path, even when reordering is off, so the row layout consumes the
     * whole gesture and keeps getting MOVE and UP events.
     */
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        val binding = collectionView.binding
        val imShowOnClick = binding.layout as ImageView
        val sv = binding.dependencies as NestedScrollView
        val executor = binding.executor as LinearLayout

        if (imShowOnClick.visibility != View.VISIBLE) {
            return true
        }

        val action = event.action
        when (action) {
            MotionEvent.ACTION_DOWN -> {
                // Stops the NestedScrollView from turning the drag into a scroll; the flag is
                // cleared again on UP or CANCEL.
                sv.requestDisallowInterceptTouchEvent(true)
                val childAtY = CollectionsView.findChildAtY(executor, event.y)
                collectionView.draggedView = childAtY

                if (childAtY != null) {
                    val colorResId = activity.getColor(R.color.c_content)
                    val r = Color.red(colorResId)
                    val g = Color.green(colorResId)
                    val b = Color.blue(colorResId)
                    // Marks the picked row with the c_content color at 8% opacity: 255 * 0.08 =
                    // 20.4, truncated to an alpha of 20.
                    val alpha = (255 * 0.08f).toInt()
                    val lowAlphaColor = Color.argb(alpha, r, g, b)
                    childAtY.setBackgroundColor(lowAlphaColor)
                }
            }

            MotionEvent.ACTION_MOVE -> {
                val childAtY = CollectionsView.findChildAtY(executor, event.y)
                // Reorders only when a drag began on a row and the finger is now over a different
                // row.
                if (childAtY != null && childAtY != collectionView.draggedView && collectionView.draggedView != null) {
                    val childIndex = executor.indexOfChild(childAtY)
                    if (childIndex != -1) {
                        // The transition is detached around the remove/add pair so the row jumps
                        // without animating. Example: rows A, B, C with A dragged over C (index 2)
                        // become B, C, A.
                        val transition = executor.layoutTransition
                        executor.layoutTransition = null
                        executor.removeView(collectionView.draggedView)
                        executor.addView(collectionView.draggedView, childIndex)
                        executor.layoutTransition = transition
                    }
                }
            }

            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                if (collectionView.draggedView == null) {
                    return true
                }

                sv.requestDisallowInterceptTouchEvent(false)
                collectionView.draggedView?.setBackgroundColor(Color.TRANSPARENT)

                // Rebuild the stored order from the current row order
                val collectionsList: ArrayList<ItemCollection> = collectionView.collections
                val list = ArrayList<ItemCollection>()

                // Walks the rows in display order and takes the first entry of the same type. Rows
                // with no entry are skipped, and entries without a row are dropped.
                val n = executor.childCount
                for (i in 0 until n) {
                    val childAt =
                        executor.getChildAt(i) as CollectionItemView

                    var found: ItemCollection? = null
                    for (tmp in collectionsList) {
                        if (tmp.type == childAt.type) {
                            found = tmp
                            break
                        }
                    }
                    if (found != null) {
                        list.add(found)
                    }
                }
                // Refills the same list object in place, so CollectionsView sees the new order,
                // then persists it.
                collectionsList.clear()
                collectionsList.addAll(list)
                collectionView.saveCollections()
            }
        }

        return true
    }
}
