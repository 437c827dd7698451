// Stand-in for osmbonuspack's StaticCluster (osmbonuspack is not served here): a group of map
// markers around a position, shown on the map by one marker.
package org.osmdroid.bonuspack.clustering

import org.osmdroid.util.GeoPoint
import org.osmdroid.views.overlay.Marker

class StaticCluster(val position: GeoPoint) {
    private val items = ArrayList<Marker>()

    lateinit var marker: Marker

    val size: Int
        get() = items.size

    fun add(item: Marker): Boolean = items.add(item)

    fun getItem(index: Int): Marker = items[index]
}
