package callbacks

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.gallery.MediaPagerAdapter

/**
 * Stand-in for the fragment callback of viewpager2's FragmentStateAdapter: when the page fragment's
 * view is made, it goes into the page container, once.
 */
class ViewPagerAttach(
    val adapter: MediaPagerAdapter,
    val fragment: Fragment,
    val container: FrameLayout
) : FragmentManager.FragmentLifecycleCallbacks() {
    override fun onFragmentViewCreated(fm: FragmentManager, f: Fragment, v: View, savedInstanceState: Bundle?) {
        if (f === fragment) {
            fm.unregisterFragmentLifecycleCallbacks(this)
            MediaPagerAdapter.attachToLayout(v, container)
        }
    }
}
