/*
 * Wraps activity_ob, whose root RelativeLayout holds a single ViewPager. inflate builds the tree,
 * and bind looks up the pager by id.
 */
package com.norteto.gallery.photo.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.viewpager.widget.ViewPager
import com.norteto.gallery.photo.R

/** ObActivity's binding (layout activity_ob). */
class ActivityObBinding(
    val root: RelativeLayout,
    val viewPager: ViewPager,
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): ActivityObBinding {
            val view = inflater.inflate(R.layout.activity_ob, parent, false)
            if (attachToParent) parent?.addView(view)
            return bind(view)
        }

        /**
         * This is the androidx.viewpager ViewPager, not ViewPager2, so any adapter set on it must
         * be a PagerAdapter.
         */
        @JvmStatic
        fun bind(view: View): ActivityObBinding = ActivityObBinding(
            view as RelativeLayout,
            view.findViewById<ViewPager>(R.id.view_pager)!!,
        )
    }
}
