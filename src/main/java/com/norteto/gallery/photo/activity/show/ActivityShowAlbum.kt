/*
 * Shows one album's media. onCreate wires five buttons to AlbumClickListener codes 0 to 4, builds
 * a GalleryScreenModule with the popup from the lazy viewModel, and asks for a permission whose
 * callback is an AlbumActionHandler. selectAlbum switches the module to another album and reloads
 * it. openSlideShow passes the album's ids through SharedData and its name and content as extras.
 */
package com.norteto.gallery.photo.activity.show

import app.gallery.PanoramaAdapter
import app.album2.AlbumWithMedia
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.r0_2
import com.norteto.gallery.photo.BaseActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.gallery.delete.AlbumActionHandler
import app.gallery.delete.AlbumClickListener
import app.ads.BackgroundTask
import app.ads.MediaAlbumLoader
import app.gallery.ui.GalleryScreenModule
import popup.AlbumMorePopup
import app.media2.SceneLabels
import app.media.ContextUtils
import app.media.SharedData
import viewbindings.ActivityShowAlbumBinding

class ActivityShowAlbum : BaseActivity() {
    lateinit var binding: ActivityShowAlbumBinding
    lateinit var listManager: GalleryScreenModule
    var albumData: AlbumWithMedia? = null
    /**
     * Created on the first .value, which onCreate reads and casts to AlbumMorePopup.
     */
    val viewModel = lazy(r0_2(3, this))

    fun selectAlbum(albumId: Long) {
        listManager.albumId = albumId
        val manager = listManager
        val adapter = manager.adapter as PanoramaAdapter?
        if (adapter?.checkedAll == true) {
            adapter.setSelectAll(false)
            manager.updateSelectionState()
        }
        // The loader runs in lifecycleScope with the new id.
        lifecycleScope.launch { MediaAlbumLoader(2, albumId, this@ActivityShowAlbum).run() }
    }

    fun openSlideShow() {
        // With no albumData, SharedData.mediaIds becomes null and both extras are null.
        var longs: List<Long>? = null
        val albumWithMedia = albumData
        if (albumWithMedia != null) {
            // The ids follow the order of the album's media.
            longs = albumWithMedia.media.map { it.mediaStoreId }
        }
        SharedData.mediaIds = longs
        val intent = Intent(this, ActivitySlideShow::class.java)
        intent.putExtra("data_title", albumData?.album?.name)
        intent.putExtra("data_content", albumData?.album?.content)
        ContextUtils.openActivity(this, intent)
    }

    public override fun onCreate(bundle: Bundle?) {
        requestedOrientation = 1
        super.onCreate(bundle)
        binding = ActivityShowAlbumBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.toolbar.setBackEnabled(true)
        binding.toolbar.setvRoot(binding.layoutRoot)
        binding.selectButton.setOnClickListener(AlbumClickListener(this, 0))
        binding.slideShowButton.setOnClickListener(AlbumClickListener(this, 1))
        binding.backButton.setOnClickListener(AlbumClickListener(this, 2))
        binding.cancelButton.setOnClickListener(AlbumClickListener(this, 3))
        binding.moreButton.setOnClickListener(AlbumClickListener(this, 4))
        // The result is 0 (RESULT_CANCELED) until other code changes it.
        setResult(0)
        listManager = GalleryScreenModule(this, binding, viewModel.value as AlbumMorePopup)
        SceneLabels.sceneCodes
        // The permission code depends on whether the API level is 33 or higher.
        requestPermission(
            if (Build.VERSION.SDK_INT >= 33) 18 else 2,
            AlbumActionHandler(this, 0)
        )
    }

    override suspend fun processItems(list: List<Long>): Any? {
        // Runs BackgroundTask on the main dispatcher and returns its result.
        return withContext(Dispatchers.Main, BackgroundTask(this, null, 5))
    }
}
