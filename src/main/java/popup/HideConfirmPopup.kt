/*
 * Builds the view binding for the hide confirmation popup from popup_confirm_hide when the popup
 * is created, and fails at once if a required view is missing.
 */
package popup

import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.norteto.gallery.photo.R
import com.norteto.gallery.photo.custom.TextCustom
import layouts.HideConfirmBinding
import app.media.ViewFinder

class HideConfirmPopup(
    rlContent: RelativeLayout,
    clickView: LinearLayout
): BasePopup(rlContent, clickView) {

    /**
     * Each lookup sets id first, so the exception names the first view that is missing.
     */
    val binding: HideConfirmBinding = run {
        val view = LayoutInflater.from(rlContent.context).inflate(R.layout.popup_confirm_hide, null, false)
        // Tracks which view is being looked up, for the error message
        var id = R.id.l_sort
        val lSort = ViewFinder.findChildViewById<LinearLayout>(view, R.id.l_sort)
        if (lSort != null) {
            id = R.id.tv_content
            // tv_content must be present, but it is not passed on: HideConfirmBinding only holds
            // the root, lSort and tvDelete.
            if ((ViewFinder.findChildViewById<TextCustom>(view, R.id.tv_content)) != null) {
                id = R.id.tv_delete
                val tvDelete = ViewFinder.findChildViewById<TextCustom>(view, R.id.tv_delete)
                if (tvDelete != null) {
                    return@run HideConfirmBinding(view as ConstraintLayout, lSort, tvDelete)
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

}
