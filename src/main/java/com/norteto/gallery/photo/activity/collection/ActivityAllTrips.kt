/*
 * Lists trip albums under a horizontal year strip and opens or plays a trip on tap. onCreate sets
 * up both lists, then loads the trips in lifecycleScope, hands them to the adapter and refreshes
 * the year strip, whose adapter was built over the allYears list this activity owns. A plain album
 * tap opens the album screen without waiting for a result. The menu action starts a slideshow in a
 * coroutine tied to this activity's lifecycle.
 */
package com.norteto.gallery.photo.activity.collection

import actions.CallbackDispatcher
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.album.PreviewAlbum
import app.album.actions.loadTripAlbums
import app.album2.Album
import app.callback.AlbumActionListener
import app.album.actions.TripsSlideShowLambda
import app.gallery.AlbumCollectionAdapter
import app.gallery.TimeAdapter
import app.media.ContextUtils
import com.norteto.gallery.photo.BaseActivity
import com.norteto.gallery.photo.activity.show.ActivityShowAlbum
import com.norteto.gallery.photo.databinding.ActivityAllTripsBinding
import kotlinx.coroutines.launch

/**
 * Trips (loadTripAlbums) in AlbumCollectionAdapter, filtered by the year chosen in TimeAdapter
 * (CallbackDispatcher 1); a tap opens the trip, a long press runs its slideshow (TripsSlideShowLambda).
 */
class ActivityAllTrips : BaseActivity(), AlbumActionListener {
    lateinit var binding: ActivityAllTripsBinding
    var selectedYear = -1
    var albums: ArrayList<PreviewAlbum>? = null
    val allYears = ArrayList<Int>()
    /**
     * This is a getter, so each read asks ContextUtils for the DAO again instead of keeping one.
     */
    val mediaDao get() = ContextUtils.getMediaDao(this)
    val adapter = AlbumCollectionAdapter(ArrayList(), false, 0, this)

    override fun onAlbumClick(album: Album) = openTrip(album)

    override fun onAlbumMenuClick(album: PreviewAlbum, view: View) {
        // Runs in lifecycleScope, so the slideshow setup is cancelled if the activity is destroyed
        // first.
        lifecycleScope.launch { TripsSlideShowLambda(this@ActivityAllTrips, album.album).showSlideShow() }
    }

    fun openTrip(album: Album) {
        val intent = Intent(this, ActivityShowAlbum::class.java)
        intent.putExtra("data_intent", album.albumId)
        ContextUtils.startActivitySafely(this, intent)
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAllTripsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.imBack.setOnClickListener { finish() }
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter
        binding.rvTime.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.rvTime.adapter = TimeAdapter(allYears, CallbackDispatcher(1, this))
        lifecycleScope.launch {
            val list = loadTripAlbums() as ArrayList<PreviewAlbum>
            albums = list
            adapter.updateItems(list)
            // The year strip is notified again only after the load, once the trips exist.
            binding.rvTime.adapter?.notifyDataSetChanged()
        }
    }
}
