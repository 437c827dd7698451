/*
 * Shows a delete confirmation card over a RelativeLayout. It inflates popup_confirm_delete once,
 * when the popup is built, and fills the text for the current selection each time showConfirm
 * runs. The confirm tap closes the popup through BasePopup.dismiss, passing on the caller's
 * listener.
 */
package popup

import android.content.SharedPreferences
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import actions.SettingClickListener
import bindings.DeleteConfirmBinding
import com.norteto.gallery.photo.R
import com.norteto.gallery.photo.custom.TextCustom
import app.media.model.Medium
import app.media.ContextUtils
import app.media.ViewFinder
import app.media.ViewUtils

class DeleteConfirmPopup(
    rlContent: RelativeLayout,
    clickView: View
): BasePopup(rlContent, clickView) {

    /**
     * Looks up each required child in turn and sets id before each lookup, so the exception names
     * the first view that is missing; the inflated root must be a ConstraintLayout or the cast
     * throws.
     */
    val binding: DeleteConfirmBinding = run {
        val view = LayoutInflater.from(rlContent.context).inflate(R.layout.popup_confirm_delete, null, false)
        // Tracks which view is being looked up, for the error message
        var id = R.id.l_sort
        val lSort = ViewFinder.findChildViewById<LinearLayout>(view, R.id.l_sort)
        if (lSort != null) {
            id = R.id.tv_content
            val tvContent = ViewFinder.findChildViewById<TextCustom>(view, R.id.tv_content)
            if (tvContent != null) {
                id = R.id.tv_delete
                val tvDelete = ViewFinder.findChildViewById<TextCustom>(view, R.id.tv_delete)
                if (tvDelete != null) {
                    return@run DeleteConfirmBinding(view as ConstraintLayout, lSort, tvContent, tvDelete)
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
    /**
     * The navigation bar height is read once, when the popup is built, and defaults to 0 if
     * "size_navi_bar" was never stored.
     */
    val navBarSize = (ContextUtils.getImageLoader(rlContent.context).prefs as SharedPreferences).getInt("size_navi_bar", 0)

    fun showConfirm(
        selected : Set<Medium>,
        listener: () -> Any?
    ) {
        // showing is set before the view is added.
        this.showing = true
        // One selected video, for example, uses the single-video strings, and one photo uses the
        // single-photo strings.
        if (selected.size == 1) {
            if (selected.first().isVideo()) {
                binding.tvContent.setText(R.string.delete_confirm_video)
                binding.tvDelete.setText(R.string.delete_video)
            } else {
                binding.tvContent.setText(R.string.delete_confirm_photo)
                binding.tvDelete.setText(R.string.delete_photo)
            }
        } else {
            // Mixed selection, only photos, or only videos
            if (selected.any { it.isVideo() } && selected.any { !it.isVideo() }) {
                binding.tvContent.setText(R.string.delete_confirm_item)
                binding.tvDelete.text = content.context.getString(R.string.delete_item, selected.size)
            } else if (selected.any { !it.isVideo() }) {
                binding.tvContent.setText(R.string.delete_confirm_photos)
                // Three photos, for example, pass 3 to the delete_photos format string.
                binding.tvDelete.text = content.context.getString(R.string.delete_photos, selected.size)
            } else {
                // An empty selection also reaches this branch, because both any() checks are
                // false, so it shows the video text with a count of 0.
                binding.tvContent.setText(R.string.delete_confirm_videos)
                binding.tvDelete.text = content.context.getString(R.string.delete_videos, selected.size)
            }
        }
        // The view that opened the popup fades to transparent over 300 ms.
        clickView.animate().alpha(0f).setDuration(300).start()
        // The root is only added if it is not already a child, so calling showConfirm again does
        // not add it twice.
        if (content.indexOfChild(binding.root) == -1) {
            content.addView(binding.root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
        val lp = clickView.layoutParams as? ViewGroup.MarginLayoutParams
        val bottomM = if (lp != null) {
            lp.bottomMargin
        } else {
            0
        }
        // The bottom padding is the click view's bottom margin plus the navigation bar size, or
        // only the bar size if the view's layout params have no margins.
        binding.root.setPadding(0, 0, 0, bottomM + navBarSize)
        ViewUtils.setLayoutEnabled(content, true)
        // A tap on the backdrop closes the popup without running the listener.
        binding.root.setOnClickListener { dismiss(null) }
        binding.lSort.setOnClickListener(SettingClickListener(5))
        binding.tvDelete.setOnClickListener {
            // The listener is handed to dismiss instead of being called here.
            dismiss { listener() }
        }
    }

}
