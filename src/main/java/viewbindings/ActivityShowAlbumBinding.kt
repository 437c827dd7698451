/*
 * Holds every view of the activity_show_album layout, found once by id, so the screens reach them
 * as fields. inflate builds the layout and passes it to bind, which looks up each id under the
 * root and hands the views to the constructor in a fixed order; the getters below only return
 * those same fields.
 */
package viewbindings

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.github.mmin18.widget.RealtimeBlurView
import com.norteto.gallery.photo.R
import com.norteto.gallery.photo.custom.SlideshowView

/** The album and list screens' binding (ActivityShowAlbum, ActivityShowList), also their GalleryScreenModule's selection binding. Their click listeners take kinds 0/1 as back and 2/3 as slideshow, so selectButton and slideShowButton are the two back buttons (bar, header), backButton and cancelButton the two slideshow buttons; rl_dialog holds the popups (layout activity_show_album). */
class ActivityShowAlbumBinding(
    val root: RelativeLayout,
    val layoutRoot: RelativeLayout,
    val recyclerView: RecyclerView,
    val llHeader: LinearLayout,
    val slideshowView: SlideshowView,
    val llHeaderButtons: LinearLayout,
    val slideShowButton: ImageView,
    val cancelButton: ImageView,
    val tvTitle: TextView,
    val tvCountInfo: TextView,
    val tvCount: TextView,
    val toolbar: RealtimeBlurView,
    val llToolbar: LinearLayout,
    val selectButton: ImageView,
    val tvTitleCollapsed: TextView,
    val backButton: ImageView,
    val tvSelect: TextView,
    val moreButton: ImageView,
    val lSelect: LinearLayout,
    val imShare: ImageView,
    val imDelete: ImageView,
    val rlDialog: RelativeLayout,
) {
    // The callers read some views under a second name.
    val rlRoot get() = rlDialog
    val ivMore get() = moreButton
    val titleText get() = tvTitle
    val titleTextSmall get() = tvTitleCollapsed
    val infoText get() = tvCountInfo
    val infoTextSmall get() = tvCount
    val imageSlider get() = slideshowView
    val rvMedia get() = recyclerView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): ActivityShowAlbumBinding {
            // Inflated with attachToParent false even when attaching, because inflate would
            // otherwise return the parent rather than the new RelativeLayout that bind casts;
            // passing parent still lets its layout params apply.
            val view = inflater.inflate(R.layout.activity_show_album, parent, false)
            // With attachToParent true but no parent, the view is left unattached and no error is
            // raised.
            if (attachToParent) parent?.addView(view)
            return bind(view)
        }

        /**
         * Throws if the root is not a RelativeLayout (ClassCastException) or if any id is missing
         * (the !! gives a NullPointerException); the argument order, not the ids' names, decides
         * which field gets which view, so im_back_header lands in slideShowButton and
         * im_slide_show in backButton.
         */
        @JvmStatic
        fun bind(view: View): ActivityShowAlbumBinding = ActivityShowAlbumBinding(
            view as RelativeLayout,
            view.findViewById<RelativeLayout>(R.id.layout_root)!!,
            view.findViewById<RecyclerView>(R.id.recycler_view)!!,
            view.findViewById<LinearLayout>(R.id.ll_header)!!,
            view.findViewById<SlideshowView>(R.id.slideshow_view)!!,
            view.findViewById<LinearLayout>(R.id.ll_header_buttons)!!,
            view.findViewById<ImageView>(R.id.im_back_header)!!,
            view.findViewById<ImageView>(R.id.im_slide_show_header)!!,
            view.findViewById<TextView>(R.id.tv_title)!!,
            view.findViewById<TextView>(R.id.tv_count_info)!!,
            view.findViewById<TextView>(R.id.tv_count)!!,
            view.findViewById<RealtimeBlurView>(R.id.toolbar)!!,
            view.findViewById<LinearLayout>(R.id.ll_toolbar)!!,
            view.findViewById<ImageView>(R.id.im_back)!!,
            view.findViewById<TextView>(R.id.tv_title_collapsed)!!,
            view.findViewById<ImageView>(R.id.im_slide_show)!!,
            view.findViewById<TextView>(R.id.tv_select)!!,
            view.findViewById<ImageView>(R.id.im_more)!!,
            view.findViewById<LinearLayout>(R.id.l_select)!!,
            view.findViewById<ImageView>(R.id.im_share)!!,
            view.findViewById<ImageView>(R.id.im_delete)!!,
            view.findViewById<RelativeLayout>(R.id.rl_dialog)!!,
        )
    }
}
