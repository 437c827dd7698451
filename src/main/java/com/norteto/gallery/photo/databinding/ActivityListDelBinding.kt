/*
 * Gathers the views of activity_list_del into one object. inflate builds the tree, and bind finds
 * each child by id: the count and select labels, the delete icon, the empty-state text, the list
 * and the popup container. Callers either inflate here or pass an already inflated root to bind.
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

/** ActivityListDel's binding; rl_dialog holds its popups, im_delete anchors the more popup (layout activity_list_del). */
class ActivityListDelBinding(
    val root: RelativeLayout,
    val llTop: LinearLayout,
    val imBack: ImageView,
    val llTitle: LinearLayout,
    val selectionTitle: TextView,
    val tvCount: TextView,
    val tvSelect: TextView,
    val imDelete: ImageView,
    val tvEmpty: TextView,
    val recyclerView: RecyclerView,
    val rlDialog: RelativeLayout,
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): ActivityListDelBinding {
            val view = inflater.inflate(R.layout.activity_list_del, parent, false)
            // If attachToParent is true but there is no parent, the safe call skips the add and
            // the view is returned unattached.
            if (attachToParent) parent?.addView(view)
            return bind(view)
        }

        /**
         * The TextView with id tv_title is stored as selectionTitle, not tvTitle.
         */
        @JvmStatic
        fun bind(view: View): ActivityListDelBinding = ActivityListDelBinding(
            view as RelativeLayout,
            view.findViewById<LinearLayout>(R.id.ll_top)!!,
            view.findViewById<ImageView>(R.id.im_back)!!,
            view.findViewById<LinearLayout>(R.id.ll_title)!!,
            view.findViewById<TextView>(R.id.tv_title)!!,
            view.findViewById<TextView>(R.id.tv_count)!!,
            view.findViewById<TextView>(R.id.tv_select)!!,
            view.findViewById<ImageView>(R.id.im_delete)!!,
            view.findViewById<TextView>(R.id.tv_empty)!!,
            view.findViewById<RecyclerView>(R.id.recycler_view)!!,
            view.findViewById<RelativeLayout>(R.id.rl_dialog)!!,
        )
    }
}
