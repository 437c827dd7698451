package popup

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import bindings.ItemViewBinding
import com.google.android.gms.internal.ads.ai_2
import com.norteto.gallery.photo.R
import com.norteto.gallery.photo.custom.TextCustom
import app.media.ViewFinder

/**
 * binding comes from the caller. gridBinding is inflated here from popup_more_collection.
 */
class MoreCollectionPopup(
    rlContent: RelativeLayout,
    clickView: View,
    val binding: ItemViewBinding,
) : BasePopup(rlContent, clickView) {

    /**
     * Views are looked up in order, from im_big through v_1. The first one missing is named in the
     * exception, and the root must be a ConstraintLayout.
     */
    val gridBinding: ai_2 = run {
        val view = LayoutInflater.from(rlContent.context).inflate(R.layout.popup_more_collection, null, false)
        // Tracks which view is being looked up, for the error message
        var id = R.id.im_big
        val imBig = ViewFinder.findChildViewById(view, R.id.im_big) as ImageView?
        if (imBig != null) {
            id = R.id.im_small
            val imSmall = ViewFinder.findChildViewById(view, R.id.im_small) as ImageView?
            if (imSmall != null) {
                id = R.id.im_smart
                val imSmart = ViewFinder.findChildViewById(view, R.id.im_smart) as ImageView?
                if (imSmart != null) {
                    id = R.id.l_more
                    val lMore = ViewFinder.findChildViewById(view, R.id.l_more) as ConstraintLayout?
                    if (lMore != null) {
                        id = R.id.tv_collapse_all
                        val tvCollapseAll = ViewFinder.findChildViewById(view, R.id.tv_collapse_all) as TextCustom?
                        if (tvCollapseAll != null) {
                            id = R.id.tv_reorder
                            val tvReorder = ViewFinder.findChildViewById(view, R.id.tv_reorder) as TextCustom?
                            if (tvReorder != null) {
                                id = R.id.tv_show_all
                                val tvShowAll = ViewFinder.findChildViewById(view, R.id.tv_show_all) as TextCustom?
                                if (tvShowAll != null) {
                                    id = R.id.v_1
                                    val v1 = ViewFinder.findChildViewById(view, R.id.v_1) as View?
                                    if (v1 != null) {
                                        return@run ai_2(view as ConstraintLayout, imBig, imSmall, imSmart, lMore,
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
     * Clears three ImageView fields of gridBinding to color 0 (transparent) before highlighting v.
     * If v is one of them, it is the only one left highlighted.
     */
    fun select(v: View) {
        (gridBinding.e as ImageView).setBackgroundColor(0)
        (gridBinding.d as ImageView).setBackgroundColor(0)
        (gridBinding.c as ImageView).setBackgroundColor(0)
        v.setBackgroundResource(R.drawable.sel_rect_gray)
    }
}
