/*
 * Builds the viewer's "more" menu on BasePopup: popup_more_show is inflated once, in the
 * constructor, and its entry views are looked up by id into a PopupMoreShowBinding.
 */
package popup

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import app.async.BoundaryAdapter
import app.media.ViewFinder
import bindings.PopupMoreShowBinding
import com.norteto.gallery.photo.R
import com.norteto.gallery.photo.custom.ViewItemFilter

/**
 * The viewer's "more" menu (popup_more_show), drawn into the viewer's dialog layer. [adapter]'s
 * delegate is the viewer activity; MediaClickListener runs the entries.
 */
class ShowScreen(
    rlContent: RelativeLayout,
    clickView: View,
    val adapter: BoundaryAdapter,
) : BasePopup(rlContent, clickView) {
    /**
     * These two getters only rename BasePopup's clickView and content for callers.
     */
    val anchor: View get() = clickView
    val container: RelativeLayout get() = content

    val binding: PopupMoreShowBinding = run {
        // Inflated with no parent, so the root belongs to no view group until it is added.
        val view = LayoutInflater.from(rlContent.context).inflate(R.layout.popup_more_show, null, false)
        // A missing id fails construction, naming the resource, so the layout and these ids must
        // change together.
        fun <T : View> need(id: Int): T = ViewFinder.findChildViewById<T>(view, id)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        // Arguments follow the binding's constructor order; swapping two entries still compiles
        // but wires the wrong views.
        PopupMoreShowBinding(
            view as ConstraintLayout,
            need<LinearLayout>(R.id.l_more),
            need<ViewItemFilter>(R.id.v_copy_path),
            need<ViewItemFilter>(R.id.v_duplicate),
            need<ViewItemFilter>(R.id.v_print),
            need<ViewItemFilter>(R.id.v_set_as),
            need<ViewItemFilter>(R.id.v_video_frame),
            need<ViewItemFilter>(R.id.v_video_info),
        )
    }
}
