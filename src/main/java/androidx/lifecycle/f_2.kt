package androidx.lifecycle

import app.gallery.MediaPagerAdapter
import pager.FragmentHolder

/**
 * Stand-in for the observer of viewpager2's FragmentStateAdapter that waits while fragment state is
 * saved: once it no longer is, the page fragment goes into its container.
 */
class f_2(val adapter: MediaPagerAdapter, val holder: FragmentHolder) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (adapter.fragmentManager.isStateSaved) return
        source.lifecycle.removeObserver(this)
        if (holder.itemView.isAttachedToWindow) adapter.bindFragment(holder)
    }
}
