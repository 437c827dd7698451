package app.actions

import app.map2.ClusterOverlay
import org.osmdroid.bonuspack.clustering.StaticCluster
import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.Marker

/** A tap on a cluster's marker hands the cluster to the overlay's callback. */
class ClickAction(
    private val cluster: StaticCluster,
    private val kind: Int,
    private val overlay: ClusterOverlay,
) : Marker.OnMarkerClickListener {
    override fun onMarkerClick(marker: Marker, mapView: MapView): Boolean {
        overlay.context.invoke(cluster)
        return true
    }
}
