/*
 * Shows a confirmation card for deleting photos from inside an album, built and placed the same
 * way as DeleteConfirmPopup. Its layout is inflated once, when the popup is built, and showConfirm
 * wires each of its two choices to BooleanCallbackClick with the caller's action.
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
import bindings.PopupConfirmDeleteInAlbumBinding
import com.norteto.gallery.photo.R
import com.norteto.gallery.photo.custom.TextCustom
import app.media.ContextUtils
import app.media.ViewFinder
import app.media.ViewUtils

class DeletePhotoInAlbumPopup(
    rlContent: RelativeLayout,
    clickView: View
): BasePopup(rlContent, clickView) {

    /**
     * Views are looked up in order, and id tracks the current lookup so the exception names the
     * first missing view; the root must be a ConstraintLayout.
     */
    val binding: PopupConfirmDeleteInAlbumBinding = run {
        val view = LayoutInflater.from(rlContent.context)
            .inflate(R.layout.popup_confirm_delete_photo_in_album, null, false)
        // Tracks which view is being looked up, for the error message
        var id = R.id.l_sort
        val lSort = ViewFinder.findChildViewById<LinearLayout>(view, R.id.l_sort)
        if (lSort != null) {
            id = R.id.tv_delete
            val tvDelete = ViewFinder.findChildViewById<TextCustom>(view, R.id.tv_delete)
            if (tvDelete != null) {
                id = R.id.tv_delete_in_album
                val tvDeleteInAlbum = ViewFinder.findChildViewById<TextCustom>(view, R.id.tv_delete_in_album)
                if (tvDeleteInAlbum != null) {
                    return@run PopupConfirmDeleteInAlbumBinding(view as ConstraintLayout, lSort, tvDelete, tvDeleteInAlbum)
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
    /**
     * Read once, when the popup is built; 0 if "size_navi_bar" is not stored.
     */
    val navBarSize = (ContextUtils.getImageLoader(rlContent.context).prefs as SharedPreferences).getInt("size_navi_bar", 0)

    /**
     * Shows the card the way DeleteConfirmPopup does. tv_delete answers true (delete the files),
     * tv_delete_in_album false (only take them out of the album); a tap outside closes it.
     */
    fun showConfirm(action: (Boolean) -> Unit) {
        showing = true
        clickView.animate().alpha(0f).setDuration(300).start()
        // Skips adding the root when it is already attached, so repeated calls keep a single copy.
        if (content.indexOfChild(binding.root) == -1) {
            content.addView(binding.root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
        // Layout params without margins give 0 here, leaving only the navigation bar padding.
        val bottomMargin = (clickView.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0
        binding.root.setPadding(0, 0, 0, bottomMargin + navBarSize)
        ViewUtils.setLayoutEnabled(content, true)
        binding.root.setOnClickListener { dismiss(null) }
        binding.lSort.setOnClickListener(SettingClickListener(5))
        // Each button gets its own BooleanCallbackClick, which holds this popup and the caller's
        // action.
        binding.tvDelete.setOnClickListener(BooleanCallbackClick(this, action, 0))
        binding.tvDeleteInAlbum.setOnClickListener(BooleanCallbackClick(this, action, 1))
    }

}
