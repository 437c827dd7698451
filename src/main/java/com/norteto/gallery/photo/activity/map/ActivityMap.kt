package com.norteto.gallery.photo.activity.map

import android.os.Bundle
import app.media.SharedData
import com.google.android.gms.maps.GoogleMap
import com.norteto.gallery.photo.BaseActivity
import com.norteto.gallery.photo.databinding.ActivityMapBinding

/**
 * Google map (pref show_google_map) of the located photos (the ids in SharedData, else all).
 */
class ActivityMap : BaseActivity() {
    lateinit var binding: ActivityMapBinding
    var mediumIds: List<Long>? = null
    lateinit var map: GoogleMap

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMapBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.imBack.setOnClickListener { finish() }
        mediumIds = SharedData.mediaIds
        SharedData.mediaIds = null
        binding.mapView.onCreate(savedInstanceState)
        binding.mapView.getMapAsync { googleMap ->
            map = googleMap
        }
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
