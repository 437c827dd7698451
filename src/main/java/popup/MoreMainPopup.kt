/*
 * Builds the main more popup, keeping the GalleryViewResult callback and the view binding for its
 * menu. The binding is inflated from popup_more_main when the popup is built; if any of its seven
 * required children is missing, construction throws and names that view.
 */
package popup

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.norteto.gallery.photo.R
import com.norteto.gallery.photo.custom.ViewItemFilter
import contracts.GalleryViewResult
import app.media.ViewFinder
import bindings.PopupMoreMainBinding

class MoreMainPopup(
    rlContent: RelativeLayout,
    clickView: View,
    @JvmField val callback: GalleryViewResult
): BasePopup(rlContent, clickView) {

    /**
     * Each lookup sets id first, so the error below reports the first child that is missing.
     */
    val binding: PopupMoreMainBinding = run {
        val view = LayoutInflater.from(rlContent.context).inflate(R.layout.popup_more_main, null, false)
        // Tracks which view is being looked up, for the error message
        var id = R.id.l_more
        val lMore = ViewFinder.findChildViewById<LinearLayout>(view, R.id.l_more)
        if (lMore != null) {
            id = R.id.v_1
            val v1 = ViewFinder.findChildViewById<View>(view, R.id.v_1)
            if (v1 != null) {
                id = R.id.v_add_album
                val vAddAlbum = ViewFinder.findChildViewById<ViewItemFilter>(view, R.id.v_add_album)
                if (vAddAlbum != null) {
                    id = R.id.v_double
                    val vDouble = ViewFinder.findChildViewById<ViewItemFilter>(view, R.id.v_double)
                    if (vDouble != null) {
                        id = R.id.v_favorite
                        val vFavorite = ViewFinder.findChildViewById<ViewItemFilter>(view, R.id.v_favorite)
                        if (vFavorite != null) {
                            id = R.id.v_hide
                            val vHide = ViewFinder.findChildViewById<ViewItemFilter>(view, R.id.v_hide)
                            if (vHide != null) {
                                id = R.id.v_slide_show
                                val vSlideShow = ViewFinder.findChildViewById<ViewItemFilter>(view, R.id.v_slide_show)
                                if (vSlideShow != null) {
                                    // The root must be a ConstraintLayout, or this cast throws.
                                    return@run PopupMoreMainBinding(view as ConstraintLayout, lMore, v1, vAddAlbum,
                                        vDouble, vFavorite, vHide, vSlideShow)
                                }
                            }
                        }
                    }
                }
            }
        }
        // The exception carries the full resource name of the missing view's id.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

}
