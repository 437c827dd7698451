/*
 * Collects the views of the media viewer layout activity_show. These are a MotionLayout with the
 * page ViewPager2, the top bar with title, subtitle and more icon, and the bottom bar with the
 * thumbnail strip and action icons. They also include the LayoutInfo panel and the popup
 * container. inflate builds the tree, and bind finds each child by id. Four getters expose some of
 * these views under second names without storing anything new.
 */
package com.norteto.gallery.photo.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.norteto.gallery.photo.R
import com.norteto.gallery.photo.custom.LayoutInfo

/** ActivityShow's binding; rl_dialog holds the more popup (ShowScreen) (layout activity_show). */
class ActivityShowBinding(
    val root: RelativeLayout,
    val motionLayout: MotionLayout,
    val viewPager: ViewPager2,
    val llTop: LinearLayout,
    val imBack: ImageView,
    val llTitle: LinearLayout,
    val tvTitle: TextView,
    val tvSubtitle: TextView,
    val ivMore: ImageView,
    val llBottom: LinearLayout,
    val previewList: RecyclerView,
    val imageActions: LinearLayout,
    val imShare: ImageView,
    val favoriteButton: ImageView,
    val imInfo: ImageView,
    val imEdit: ImageView,
    val panoramaButton: ImageView,
    val layoutInfo: LayoutInfo,
    val rlDialog: RelativeLayout,
) {
    // The callers read some views under a second name.
    val rlRoot get() = rlDialog
    /**
     * Returns the same ImageView as favoriteButton, the one with id im_favorite.
     */
    val btnFavorite get() = favoriteButton
    /**
     * rvThumbnails and thumbnailRecycler both return previewList, the RecyclerView with id
     * rv_thumbnails. State set through any of the three names is therefore shared.
     */
    val rvThumbnails get() = previewList
    val thumbnailRecycler get() = previewList

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): ActivityShowBinding {
            val view = inflater.inflate(R.layout.activity_show, parent, false)
            if (attachToParent) parent?.addView(view)
            return bind(view)
        }

        /**
         * Several fields are named apart from their ids: ivMore holds im_more, previewList holds
         * rv_thumbnails, favoriteButton holds im_favorite and panoramaButton holds im_panorama.
         * Many arguments share the ImageView type, so their order must match the constructor's.
         */
        @JvmStatic
        fun bind(view: View): ActivityShowBinding = ActivityShowBinding(
            view as RelativeLayout,
            view.findViewById<MotionLayout>(R.id.motion_layout)!!,
            view.findViewById<ViewPager2>(R.id.view_pager)!!,
            view.findViewById<LinearLayout>(R.id.ll_top)!!,
            view.findViewById<ImageView>(R.id.im_back)!!,
            view.findViewById<LinearLayout>(R.id.ll_title)!!,
            view.findViewById<TextView>(R.id.tv_title)!!,
            view.findViewById<TextView>(R.id.tv_subtitle)!!,
            view.findViewById<ImageView>(R.id.im_more)!!,
            view.findViewById<LinearLayout>(R.id.ll_bottom)!!,
            view.findViewById<RecyclerView>(R.id.rv_thumbnails)!!,
            view.findViewById<LinearLayout>(R.id.image_actions)!!,
            view.findViewById<ImageView>(R.id.im_share)!!,
            view.findViewById<ImageView>(R.id.im_favorite)!!,
            view.findViewById<ImageView>(R.id.im_info)!!,
            view.findViewById<ImageView>(R.id.im_edit)!!,
            view.findViewById<ImageView>(R.id.im_panorama)!!,
            view.findViewById<LayoutInfo>(R.id.layout_info)!!,
            view.findViewById<RelativeLayout>(R.id.rl_dialog)!!,
        )
    }
}
