/*
 * Collects the views of activity_search. These are the top bar with its back button, search field
 * and action icon, a LayoutModeFull tab switch, and the recent-searches block with its clear label
 * and list. They also include the result area with two section frames and two blur views. bind
 * finds every child by id in one pass. The section frames come back as plain FrameLayouts, so each
 * frame's list and empty text are reached through its own LayoutSearchDataBinding.
 */
package com.norteto.gallery.photo.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.github.mmin18.widget.RealtimeBlurView
import com.norteto.gallery.photo.R
import com.norteto.gallery.photo.custom.LayoutModeFull

/** ActivitySearch's binding; v_search_photo and v_search_album each hold a layout_search_data (layout activity_search). */
class ActivitySearchBinding(
    val root: RelativeLayout,
    val llTop: LinearLayout,
    val imBack: ImageView,
    val edtSearch: EditText,
    val imSearchAction: ImageView,
    val layoutModeFull: LayoutModeFull,
    val layoutRecent: ConstraintLayout,
    val tvRecent: TextView,
    val tvClear: TextView,
    val rvRecent: RecyclerView,
    val layoutSearchResult: RelativeLayout,
    val vSearchPhoto: FrameLayout,
    val vSearchAlbum: FrameLayout,
    val blurViewTop: RealtimeBlurView,
    val blurViewBottom: RealtimeBlurView,
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): ActivitySearchBinding {
            val view = inflater.inflate(R.layout.activity_search, parent, false)
            if (attachToParent) parent?.addView(view)
            return bind(view)
        }

        /**
         * Both section frames hold a layout_search_data with the same child ids, so their contents
         * are not bound from this root. findViewById returns the first match in the tree, which
         * would always be the first section.
         */
        @JvmStatic
        fun bind(view: View): ActivitySearchBinding = ActivitySearchBinding(
            view as RelativeLayout,
            view.findViewById<LinearLayout>(R.id.ll_top)!!,
            view.findViewById<ImageView>(R.id.im_back)!!,
            view.findViewById<EditText>(R.id.edt_search)!!,
            view.findViewById<ImageView>(R.id.im_search_action)!!,
            view.findViewById<LayoutModeFull>(R.id.layout_mode_full)!!,
            view.findViewById<ConstraintLayout>(R.id.layout_recent)!!,
            view.findViewById<TextView>(R.id.tv_recent)!!,
            view.findViewById<TextView>(R.id.tv_clear)!!,
            view.findViewById<RecyclerView>(R.id.rv_recent)!!,
            view.findViewById<RelativeLayout>(R.id.layout_search_result)!!,
            view.findViewById<FrameLayout>(R.id.v_search_photo)!!,
            view.findViewById<FrameLayout>(R.id.v_search_album)!!,
            view.findViewById<RealtimeBlurView>(R.id.blur_view_top)!!,
            view.findViewById<RealtimeBlurView>(R.id.blur_view_bottom)!!,
        )
    }
}
