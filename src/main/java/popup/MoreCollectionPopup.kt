/*
 * Builds the collections' more popup, which holds the view binding for its menu and a select
 * method that highlights one choice. The binding is inflated from popup_more_collection when the
 * popup is built, and a missing required view makes construction fail. The outer ItemViewBinding
 * passed in is kept as binding, so the click handlers can reach the collections view and set its
 * mode.
 */
package popup

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import callback.ItemViewBinding
import bindings.PopupMoreCollectionBinding
import com.norteto.gallery.photo.R
import com.norteto.gallery.photo.custom.TextCustom
import app.media.ViewFinder

class MoreCollectionPopup(
    rlContent: RelativeLayout,
    clickView: View,
    val binding: ItemViewBinding,
) : BasePopup(rlContent, clickView) {

    /**
     * Eight children are looked up in a fixed order, and id is set before each one, so the
     * exception names the first view that is missing.
     */
    val gridBinding: PopupMoreCollectionBinding = run {
        val view = LayoutInflater.from(rlContent.context).inflate(R.layout.popup_more_collection, null, false)
        // Tracks which view is being looked up, for the error message
        var id = R.id.im_big
        val imBig = ViewFinder.findChildViewById<ImageView>(view, R.id.im_big)
        if (imBig != null) {
            id = R.id.im_small
            val imSmall = ViewFinder.findChildViewById<ImageView>(view, R.id.im_small)
            if (imSmall != null) {
                id = R.id.im_smart
                val imSmart = ViewFinder.findChildViewById<ImageView>(view, R.id.im_smart)
                if (imSmart != null) {
                    id = R.id.l_more
                    val lMore = ViewFinder.findChildViewById<ConstraintLayout>(view, R.id.l_more)
                    if (lMore != null) {
                        id = R.id.tv_collapse_all
                        val tvCollapseAll = ViewFinder.findChildViewById<TextCustom>(view, R.id.tv_collapse_all)
                        if (tvCollapseAll != null) {
                            id = R.id.tv_reorder
                            val tvReorder = ViewFinder.findChildViewById<TextCustom>(view, R.id.tv_reorder)
                            if (tvReorder != null) {
                                id = R.id.tv_show_all
                                val tvShowAll = ViewFinder.findChildViewById<TextCustom>(view, R.id.tv_show_all)
                                if (tvShowAll != null) {
                                    id = R.id.v_1
                                    val v1 = ViewFinder.findChildViewById<View>(view, R.id.v_1)
                                    if (v1 != null) {
                                        // The inflated root must be a ConstraintLayout, or this
                                        // cast throws.
                                        return@run PopupMoreCollectionBinding(view as ConstraintLayout, imBig, imSmall, imSmart, lMore,
                                            tvCollapseAll, tvReorder, tvShowAll, v1)
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * Clears the three size icons and then marks the given view. If v is not one of those icons,
     * it is marked as well and the icons are all left cleared.
     */
    fun select(v: View) {
        // Setting color 0 makes the background fully transparent.
        gridBinding.imSmart.setBackgroundColor(0)
        gridBinding.imSmall.setBackgroundColor(0)
        gridBinding.imBig.setBackgroundColor(0)
        v.setBackgroundResource(R.drawable.sel_rect_gray)
    }
}
