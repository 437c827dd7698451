/*
 * Slide show click listener: action 0 forwards a back press to the activity's back dispatcher, and
 * any other action flips the tab bar between shown and hidden.
 */
package app.gallery.delete

import android.view.View
import app.media.ViewUtils
import com.norteto.gallery.photo.activity.show.ActivitySlideShow

class SlideShowClickListener(
    val activity: ActivitySlideShow,
    val action: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                activity.onBackPressedDispatcher.c()
            }

            else -> {
                val binding = activity.binding
                // Any state other than VISIBLE, INVISIBLE or GONE alike, counts as hidden, so the
                // next click shows the bar.
                val isVisible = binding.llTab.visibility == View.VISIBLE
                ViewUtils.setVisible(binding.llTab, !isVisible)
            }
        }
    }
}
