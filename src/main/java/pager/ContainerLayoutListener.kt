package pager

import android.view.View
import android.widget.FrameLayout
import app.gallery.MediaPagerAdapter

/**
 * Stand-in for the layout listener of viewpager2's FragmentStateAdapter: once the page container is in
 * the pager, the page fragment is put into it.
 */
class ContainerLayoutListener(
    val adapter: MediaPagerAdapter,
    val container: FrameLayout,
    val holder: FragmentHolder
) : View.OnLayoutChangeListener {
    override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
        if (container.parent != null) {
            container.removeOnLayoutChangeListener(this)
            adapter.bindFragment(holder)
        }
    }
}
