/*
 * Wraps the views of activity_language. inflate creates the tree, and bind collects the back and
 * done buttons, the language list and the hand image.
 */
package com.norteto.gallery.photo.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.norteto.gallery.photo.R

/** LanguageActivity's binding; d is the hint hand that fades on the first tap (layout activity_language). */
class ActivityLanguageBinding(
    val root: RelativeLayout,
    val imBack: ImageView,
    val imDone: ImageView,
    val rvLanguage: RecyclerView,
    val d: ImageView,
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): ActivityLanguageBinding {
            val view = inflater.inflate(R.layout.activity_language, parent, false)
            if (attachToParent) parent?.addView(view)
            return bind(view)
        }

        /**
         * The view with id im_hand is stored under the name d. The cast of the root to
         * RelativeLayout throws ClassCastException if the layout's top element is another type.
         */
        @JvmStatic
        fun bind(view: View): ActivityLanguageBinding = ActivityLanguageBinding(
            view as RelativeLayout,
            view.findViewById<ImageView>(R.id.im_back)!!,
            view.findViewById<ImageView>(R.id.im_done)!!,
            view.findViewById<RecyclerView>(R.id.rv_language)!!,
            view.findViewById<ImageView>(R.id.im_hand)!!,
        )
    }
}
