/*
 * Wraps activity_show_memory. inflate creates the tree, and bind finds the back button, title,
 * favorite switch, empty-state text and list by id.
 */
package com.norteto.gallery.photo.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import com.norteto.gallery.photo.R

/** ActivityShowMemory's binding (layout activity_show_memory). */
class ActivityShowMemoryBinding(
    val root: LinearLayout,
    val imBack: ImageView,
    val tvTitle: TextView,
    val swFavorite: SwitchCompat,
    val tvEmpty: TextView,
    val recyclerView: RecyclerView,
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): ActivityShowMemoryBinding {
            val view = inflater.inflate(R.layout.activity_show_memory, parent, false)
            if (attachToParent) parent?.addView(view)
            return bind(view)
        }

        /**
         * The root must be a LinearLayout and every id must exist, or !! throws a
         * NullPointerException here. The SwitchCompat lookup throws ClassCastException if
         * sw_favorite is a plain Switch, since SwitchCompat does not extend it.
         */
        @JvmStatic
        fun bind(view: View): ActivityShowMemoryBinding = ActivityShowMemoryBinding(
            view as LinearLayout,
            view.findViewById<ImageView>(R.id.im_back)!!,
            view.findViewById<TextView>(R.id.tv_title)!!,
            view.findViewById<SwitchCompat>(R.id.sw_favorite)!!,
            view.findViewById<TextView>(R.id.tv_empty)!!,
            view.findViewById<RecyclerView>(R.id.recycler_view)!!,
        )
    }
}
