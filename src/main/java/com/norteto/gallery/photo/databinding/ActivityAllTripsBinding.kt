/*
 * Holds the views of activity_all_trips: a vertical root with a back button, a title and two
 * lists, rv_time and recycler_view. inflate builds the tree and passes it to bind, which finds
 * each child by id.
 */
package com.norteto.gallery.photo.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.norteto.gallery.photo.R

/** ActivityAllTrips's binding (layout activity_all_trips). */
class ActivityAllTripsBinding(
    val root: LinearLayout,
    val imBack: ImageView,
    val tvTitle: TextView,
    val rvTime: RecyclerView,
    val recyclerView: RecyclerView,
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): ActivityAllTripsBinding {
            val view = inflater.inflate(R.layout.activity_all_trips, parent, false)
            if (attachToParent) parent?.addView(view)
            return bind(view)
        }

        /**
         * Each lookup ends in !!, so a layout without one of these ids fails here with a
         * NullPointerException rather than later on first use.
         */
        @JvmStatic
        fun bind(view: View): ActivityAllTripsBinding = ActivityAllTripsBinding(
            view as LinearLayout,
            view.findViewById<ImageView>(R.id.im_back)!!,
            view.findViewById<TextView>(R.id.tv_title)!!,
            view.findViewById<RecyclerView>(R.id.rv_time)!!,
            view.findViewById<RecyclerView>(R.id.recycler_view)!!,
        )
    }
}
