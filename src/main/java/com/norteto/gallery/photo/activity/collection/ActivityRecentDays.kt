/*
 * Shows recent days as a two-column grid of tiles. The adapter starts empty, and the loading job
 * runs in lifecycleScope after the list is attached, so the job is cancelled along with the
 * activity.
 */
package com.norteto.gallery.photo.activity.collection

import actions.CallbackDispatcher
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import app.gallery.AlbumAdapter
import app.media.model.Medium
import com.norteto.gallery.photo.BaseActivity
import com.norteto.gallery.photo.databinding.ActivityRecentDaysBinding
import gallery.viewer.SuspendJob
import kotlinx.coroutines.launch

/** Recent days: one tile a day (AlbumAdapter, loaded by SuspendJob 2); a tap lists that day (CallbackDispatcher 2). */
class ActivityRecentDays : BaseActivity() {
    lateinit var binding: ActivityRecentDaysBinding
    var items: ArrayList<Medium>? = null
    /**
     * Created with the activity; the dispatcher gets this activity so that a tap on a tile can
     * reach it.
     */
    val adapter = AlbumAdapter(ArrayList(), true, 0, false, CallbackDispatcher(2, this))

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRecentDaysBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.imBack.setOnClickListener { finish() }
        binding.recyclerView.layoutManager = GridLayoutManager(this, 2)
        binding.recyclerView.adapter = adapter
        lifecycleScope.launch { SuspendJob(this@ActivityRecentDays, null, 2).invoke(this) }
    }
}
