/*
 * Collects the root, the osmdroid MapView and the back button of activity_map_osm. inflate creates
 * the tree, and bind finds the children by id.
 */
package com.norteto.gallery.photo.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import com.norteto.gallery.photo.R
import org.osmdroid.views.MapView

/** ActivityMapOsm's binding (layout activity_map_osm). */
class ActivityMapOsmBinding(
    val root: RelativeLayout,
    val map: MapView,
    val imBack: ImageView,
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): ActivityMapOsmBinding {
            val view = inflater.inflate(R.layout.activity_map_osm, parent, false)
            if (attachToParent) parent?.addView(view)
            return bind(view)
        }

        /**
         * The map is found under id map, not map_view as in ActivityMapBinding, and is typed as
         * osmdroid's MapView rather than the Google one.
         */
        @JvmStatic
        fun bind(view: View): ActivityMapOsmBinding = ActivityMapOsmBinding(
            view as RelativeLayout,
            view.findViewById<MapView>(R.id.map)!!,
            view.findViewById<ImageView>(R.id.im_back)!!,
        )
    }
}
