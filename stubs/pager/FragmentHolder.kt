package pager

import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView

/**
 * Stand-in for viewpager2's FragmentViewHolder (its constructor is not public): a page's holder, a
 * FrameLayout that receives the page fragment's view.
 */
class FragmentHolder(container: FrameLayout) : RecyclerView.ViewHolder(container)
