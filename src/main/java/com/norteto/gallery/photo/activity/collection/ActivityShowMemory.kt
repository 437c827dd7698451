/*
 * Lists memory albums and lets a switch narrow them. onCreate attaches the adapter and routes
 * switch changes into one dispatcher. It then loads the albums in lifecycleScope, stores them in
 * items and calls the same dispatcher once with the switch's current state, so the first display
 * and later toggles take one path. refreshList only decides whether the empty text is visible.
 */
package com.norteto.gallery.photo.activity.collection

import actions.CallbackDispatcher
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.album.PreviewAlbum
import app.album.actions.loadMemoryAlbums
import app.album2.Album
import app.async.BoundaryAdapter
import app.gallery.MixedAdapter
import app.media.ContextUtils
import com.norteto.gallery.photo.BaseActivity
import com.norteto.gallery.photo.activity.show.ActivityShowAlbum
import com.norteto.gallery.photo.databinding.ActivityShowMemoryBinding
import kotlinx.coroutines.launch

/**
 * Memories (loadMemoryAlbums) in MixedAdapter 0; the switch shows all or favourites only (CallbackDispatcher 3);
 * a tap opens one, its slideshow runs through BoundaryAdapter.onAlbumChosen.
 */
class ActivityShowMemory : BaseActivity() {
    lateinit var binding: ActivityShowMemoryBinding
    var items: ArrayList<PreviewAlbum>? = null
    val adapter = MixedAdapter(BoundaryAdapter(this))

    fun openAlbum(album: Album) {
        val intent = Intent(this, ActivityShowAlbum::class.java)
        intent.putExtra("data_intent", album.albumId)
        // Started without a result, so nothing here reloads after the album screen closes.
        ContextUtils.startActivitySafely(this, intent)
    }

    /** The empty text shows when the list shown is empty. */
    fun refreshList(list: List<PreviewAlbum>) {
        binding.tvEmpty.visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityShowMemoryBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.imBack.setOnClickListener { finish() }
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter
        val onSwitch = CallbackDispatcher(3, this)
        // The dispatcher receives the negated state: a checked switch passes false, an unchecked
        // one passes true.
        binding.swFavorite.setOnCheckedChangeListener { _, checked -> onSwitch(!checked) }
        lifecycleScope.launch {
            val list = loadMemoryAlbums() as ArrayList<PreviewAlbum>
            // Assigned before the dispatcher runs, so anything it reads from items sees the loaded
            // list.
            items = list
            onSwitch(!binding.swFavorite.isChecked)
        }
    }
}
