package pager

import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.internal.ads.es1

/**
 * Stand-in for viewpager2's FragmentStateAdapter data observer: any change of the page list lets the
 * enforcer pick the resumed page again.
 */
class DataChangeObserver(val enforcer: es1) : RecyclerView.AdapterDataObserver() {
    override fun onChanged() {
        enforcer.b(true)
    }

    override fun onItemRangeChanged(positionStart: Int, itemCount: Int) = onChanged()

    override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) = onChanged()

    override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = onChanged()

    override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) = onChanged()

    override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) = onChanged()
}
