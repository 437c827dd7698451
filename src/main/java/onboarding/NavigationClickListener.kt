/*
 * Moves the onboarding pager one page back or forward with smooth scrolling, and on the last page
 * opens MainActivity and closes the onboarding activity.
 */
package onboarding

import android.content.Intent
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.norteto.gallery.photo.activity.MainActivity
import com.norteto.gallery.photo.activity.onboarding.ObActivity

class NavigationClickListener constructor(
    val host: OnboardingFragment,
    val direction: Int
) : View.OnClickListener {

    override fun onClick(it: View) {
        // Direction 0 goes back; any other value goes forward.
        when (direction) {
            0 -> {
                val navigationHost = this.host.navigationHost
                // Taps do nothing while the fragment's navigationHost is null.
                if (navigationHost != null) {
                    val activity = navigationHost.a as ObActivity
                    val currentItem = (activity.binding.viewPager as ViewPager).currentItem
                    // Index 0 is the first page, so back there is ignored.
                    if (currentItem > 0) {
                        val pager = activity.binding.viewPager as ViewPager
                        pager.setCurrentItem(currentItem - 1, true)
                    }
                }
            }

            else -> {
                val navigationHost = this.host.navigationHost
                if (navigationHost != null) {
                    val activity = navigationHost.a as ObActivity
                    val currentItem = (activity.binding.viewPager as ViewPager).currentItem
                    // Pages are indices 0 to 3: from item 2 forward goes to 3, while from item 3
                    // it leaves onboarding.
                    if (currentItem < 3) {
                        val pager = activity.binding.viewPager as ViewPager
                        pager.setCurrentItem(currentItem + 1, true)
                    } else {
                        activity.startActivity(
                            Intent(
                                activity,
                                MainActivity::class.java
                            )
                        )
                        // Finishing removes onboarding from the back stack, so Back in
                        // MainActivity does not return to it.
                        activity.finish()
                    }
                }
            }
        }
    }
}
