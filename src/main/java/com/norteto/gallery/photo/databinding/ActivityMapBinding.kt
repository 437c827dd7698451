/*
 * Collects the root, the Google Maps MapView and the back button of activity_map. inflate creates
 * the tree, and bind finds both children by id.
 */
package com.norteto.gallery.photo.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import com.google.android.gms.maps.MapView
import com.norteto.gallery.photo.R

/** ActivityMap's binding (layout activity_map). */
class ActivityMapBinding(
    val root: RelativeLayout,
    val mapView: MapView,
    val imBack: ImageView,
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): ActivityMapBinding {
            val view = inflater.inflate(R.layout.activity_map, parent, false)
            if (attachToParent) parent?.addView(view)
            return bind(view)
        }

        /**
         * The map is typed as the com.google.android.gms.maps MapView. If the layout put another
         * widget under map_view, the typed lookup would fail with ClassCastException.
         */
        @JvmStatic
        fun bind(view: View): ActivityMapBinding = ActivityMapBinding(
            view as RelativeLayout,
            view.findViewById<MapView>(R.id.map_view)!!,
            view.findViewById<ImageView>(R.id.im_back)!!,
        )
    }
}
