/*
 * Gives MainActivity two callbacks: an activity-result handler and a window-insets listener. The
 * result handler treats -1 (Activity.RESULT_OK) as success. On success, selector 1 refreshes the
 * content adapter's sections, while any other selector saves activity.pendingText as the "avatar"
 * preference and loads it. The insets listener sizes the gallery header, the bottom blur, the list
 * padding and the tab bar margin from the system insets, and it records the top inset in
 * activity.counter.
 */
package actions

import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.github.mmin18.widget.RealtimeBlurView
import com.norteto.gallery.photo.R
import com.norteto.gallery.photo.activity.MainActivity
import com.norteto.gallery.photo.custom.ViewTabHome
import app.media.ContextUtils

class MainActivityCallbacks(
    private val activity: MainActivity,
    private val selector: Int
) : OnApplyWindowInsetsListener, ActivityResultCallback<ActivityResult> {

    override fun onActivityResult(result: ActivityResult) {
        val activityResult = result
        when (selector) {
            1 -> {
                if (activityResult.resultCode == -1) {
                    activity.contentAdapter?.refreshSections(activity.lifecycleScope)
                }
                return
            }

            else -> {
                // pendingText must already hold the crop output path, because it is both written
                // to prefs and shown here. Code 96 shows an error toast, and any other code
                // changes nothing.
                if (activityResult.resultCode == -1) {
                    val prefs = ContextUtils.getImageLoader(activity).prefs
                    val editor = prefs.edit()
                    editor.putString("avatar", activity.pendingText)
                    editor.apply()
                    activity.contentAdapter?.loadAvatar(activity.pendingText)
                } else if (activityResult.resultCode == 96) {
                    ContextUtils.showToastResource(activity, R.string.error)
                }
                return
            }
        }
    }

    override fun onApplyWindowInsets(v: View, windowInsets: WindowInsetsCompat): WindowInsetsCompat {
        val insets = windowInsets.getInsets(519)
        val topInset = insets.top
        activity.counter = topInset
        val bottomInset = insets.bottom
        val galleryView = activity.galleryView
        val headerHeight = galleryView.resources.getDimensionPixelOffset(R.dimen._90sdp)
        val galleryBinding = galleryView.views
        val header: View = galleryBinding.e as ConstraintLayout
        val blur: View = galleryBinding.a as RealtimeBlurView
        // Example: a 270 px header dimension plus a 60 px top inset gives a header 330 px tall,
        // with 60 px of top padding.
        val top = headerHeight + topInset
        header.layoutParams.height = top
        (galleryBinding.e as ConstraintLayout).setPadding(0, topInset, 0, 0)
        // With no bottom inset, the blur height and list padding keep their previous values.
        // Example: size_blur_bot of 100 px plus a 48 px inset gives a 148 px blur, and the list is
        // padded 330 px at the top and 148 px at the bottom.
        if (bottomInset > 0) {
            val blurHeight = galleryView.resources.getDimensionPixelOffset(R.dimen.size_blur_bot) + bottomInset
            val blurLayoutParams = blur.layoutParams
            blurLayoutParams.height = blurHeight
            blur.layoutParams = blurLayoutParams
            (galleryBinding.f as RecyclerView).setPadding(0, top, 0, blurHeight)
        }
        ((activity.binding.i as ViewTabHome).layoutParams as ConstraintLayout.LayoutParams)
            .setMargins(0, 0, 0, bottomInset)
        // The insets are returned unchanged rather than consumed.
        return windowInsets
    }
}
