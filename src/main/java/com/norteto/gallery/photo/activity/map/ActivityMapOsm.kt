package com.norteto.gallery.photo.activity.map

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.r0_2
import app.map2.ClusterOverlay
import app.media.SharedData
import app.media.model2.MediumWithExif
import com.norteto.gallery.photo.BaseActivity
import com.norteto.gallery.photo.databinding.ActivityMapOsmBinding
import gallery.viewer.SuspendJob
import kotlinx.coroutines.launch
import org.osmdroid.config.Configuration
import org.osmdroid.util.GeoPoint
import org.osmdroid.views.overlay.Marker

/**
 * OSM map: the located photos (SuspendJob 3; the ids in SharedData, else all) as markers in ClusterOverlay
 * (r0_2 1), whose cluster tap opens the viewer (CallbackDispatcher 5). No tile server is reached.
 */
class ActivityMapOsm : BaseActivity() {
    lateinit var binding: ActivityMapOsmBinding
    var mediaList: List<Long>? = null
    val clusterOverlay by lazy(r0_2(1, this))

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Configuration.getInstance().load(this, getSharedPreferences("Prefs", MODE_PRIVATE))
        binding = ActivityMapOsmBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.imBack.setOnClickListener { finish() }
        mediaList = SharedData.idsFor(savedInstanceState)
        SharedData.mediaIds = null
        val map = binding.map
        map.setMultiTouchControls(true)
        val overlay = clusterOverlay as ClusterOverlay
        map.overlays.add(overlay)
        lifecycleScope.launch {
            val located = SuspendJob(this@ActivityMapOsm, null, 3).invoke(this) as List<MediumWithExif>
            for (item in located) {
                val exif = item.exif ?: continue
                val marker = Marker(map)
                marker.position = GeoPoint(exif.lat ?: continue, exif.lon ?: continue)
                marker.relatedObject = item.medium
                overlay.items.add(marker)
            }
            // Zoom first: a zoom keeps the screen's middle pixel of the zoom it leaves, at the first zoom up to ~100 km wide.
            map.controller.setZoom(12.0)
            located.firstOrNull()?.exif?.let { map.controller.setCenter(GeoPoint(it.lat ?: 0.0, it.lon ?: 0.0)) }
            map.invalidate()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        SharedData.save(outState, mediaList)
    }

    override fun onResume() {
        super.onResume()
        binding.map.onResume()
    }

    override fun onPause() {
        binding.map.onPause()
        super.onPause()
    }
}
