/*
 * Builds a typed holder for the activity_all_album screen. inflate creates the view tree and hands
 * it to bind. bind looks up each child by id once, so the activity can reach the top bar, the
 * back, add and more buttons, the list and the popup container directly.
 */
package com.norteto.gallery.photo.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.norteto.gallery.photo.R

/** ActivityAllAlbum's binding; rl_dialog holds the more popup (layout activity_all_album). */
class ActivityAllAlbumBinding(
    val root: RelativeLayout,
    val llTop: LinearLayout,
    val imBack: ImageView,
    val tvTitle: TextView,
    val imAdd: ImageView,
    val imMore: ImageView,
    val recyclerView: RecyclerView,
    val rlDialog: RelativeLayout,
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): ActivityAllAlbumBinding {
            // The parent is passed only so the root gets layout params suited to that parent type.
            // Attaching is left to the next line.
            val view = inflater.inflate(R.layout.activity_all_album, parent, false)
            if (attachToParent) parent?.addView(view)
            return bind(view)
        }

        @JvmStatic
        fun bind(view: View): ActivityAllAlbumBinding = ActivityAllAlbumBinding(
            view as RelativeLayout,
            view.findViewById<LinearLayout>(R.id.ll_top)!!,
            view.findViewById<ImageView>(R.id.im_back)!!,
            view.findViewById<TextView>(R.id.tv_title)!!,
            view.findViewById<ImageView>(R.id.im_add)!!,
            view.findViewById<ImageView>(R.id.im_more)!!,
            view.findViewById<RecyclerView>(R.id.recycler_view)!!,
            view.findViewById<RelativeLayout>(R.id.rl_dialog)!!,
        )
    }
}
