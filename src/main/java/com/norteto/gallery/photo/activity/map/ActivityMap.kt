/*
 * Shows located photos on a Google map in clusters and opens the viewer for whatever is tapped.
 * The ids to show come from SharedData or the saved state, and SharedData is cleared at once. The
 * ids are written back to the saved state, so a recreated screen shows the same set. The cluster
 * manager, its renderer and its listeners are set up only once getMapAsync delivers the map, and
 * only then are markers loaded. Lifecycle calls are passed on to the MapView.
 */
package com.norteto.gallery.photo.activity.map

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import app.album.PhotoLocation
import app.map.ClusterRenderer
import app.map.cluster.ClusterManager
import app.map.load.updateMarkers
import app.media.ContextUtils
import app.media.SharedData
import com.google.android.gms.maps.GoogleMap
import com.norteto.gallery.photo.BaseActivity
import com.norteto.gallery.photo.databinding.ActivityMapBinding
import kotlinx.coroutines.launch

/**
 * Google map (pref show_google_map): the located photos (the ids in SharedData, else all) as clusters
 * (ClusterManager, ClusterRenderer), loaded by updateMarkers once the map is ready; a tap on a cluster or a
 * photo opens its photos in the viewer. Without Play services the map never gets ready.
 */
class ActivityMap : BaseActivity() {
    lateinit var binding: ActivityMapBinding
    var mediumIds: List<Long>? = null
    lateinit var map: GoogleMap
    lateinit var clusterManager: ClusterManager

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMapBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.imBack.setOnClickListener { finish() }
        mediumIds = SharedData.idsFor(savedInstanceState)
        // Cleared so that a later screen does not pick up this set.
        SharedData.mediaIds = null
        binding.mapView.onCreate(savedInstanceState)
        binding.mapView.getMapAsync { googleMap ->
            map = googleMap
            clusterManager = ClusterManager(this, googleMap)
            clusterManager.setRenderer(ClusterRenderer(this, googleMap, clusterManager))
            clusterManager.setOnClusterClickListener { open(it.items) }
            clusterManager.setOnClusterItemClickListener { open(listOf(it)) }
            // The camera-idle callback lets the manager recluster after a zoom or pan; marker
            // clicks go through it to the cluster listeners set above.
            googleMap.setOnCameraIdleListener(clusterManager)
            googleMap.setOnMarkerClickListener(clusterManager)
            lifecycleScope.launch { updateMarkers(this@ActivityMap) }
        }
    }

    private fun open(items: Collection<PhotoLocation>): Boolean {
        val ids = items.map { it.photo.medium.mediaStoreId }
        ContextUtils.openShowActivity(this, ids, ids.first())
        // Returning true marks the click as handled, so the map's default marker action does not
        // also run.
        return true
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        SharedData.save(outState, mediumIds)
    }

    override fun onResume() {
        super.onResume()
        binding.mapView.onResume()
    }

    override fun onPause() {
        binding.mapView.onPause()
        super.onPause()
    }

    override fun onDestroy() {
        binding.mapView.onDestroy()
        super.onDestroy()
    }
}
