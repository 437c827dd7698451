/*
 * Binds one search result section: a FrameLayout holding an empty-state text and a list. inflate
 * builds a fresh copy, and bind wraps an existing one.
 */
package com.norteto.gallery.photo.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.norteto.gallery.photo.R

/** One search result section (photos or albums), included into activity_search (layout layout_search_data). */
class LayoutSearchDataBinding(
    val root: FrameLayout,
    val tvEmpty: TextView,
    val rvData: RecyclerView,
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): LayoutSearchDataBinding {
            val view = inflater.inflate(R.layout.layout_search_data, parent, false)
            if (attachToParent) parent?.addView(view)
            return bind(view)
        }

        /**
         * Calling bind with a section's own frame keeps the lookups inside that frame. Two
         * sections with the same ids therefore each get their own views.
         */
        @JvmStatic
        fun bind(view: View): LayoutSearchDataBinding = LayoutSearchDataBinding(
            view as FrameLayout,
            view.findViewById<TextView>(R.id.tv_empty)!!,
            view.findViewById<RecyclerView>(R.id.rv_data)!!,
        )
    }
}
