/*
 * Shows a list of media in the same layout as the album screen, with ListClickListener codes 0 to
 * 4 on its buttons. mediaIds is saved through SharedData in onSaveInstanceState and read back in
 * onCreate, then published to SharedData before the permission request. The permission callback
 * goes to MultiActionFunction 3. processItems drops chosen ids from selectedItems and hands the
 * rest to ActionCoroutine on the main thread.
 */
package com.norteto.gallery.photo.activity.show

import actions.MultiActionFunction
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.lifecycle.r0_2
import com.norteto.gallery.photo.BaseActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.gallery.delete.ListClickListener
import app.gallery.ui.GalleryScreenModule
import app.media.model.Medium
import popup.ShowListMorePopup
import app.media2.SceneLabels
import app.async.ActionCoroutine
import app.media.ContextUtils
import app.media.SharedData
import viewbindings.ActivityShowAlbumBinding

class ActivityShowList : BaseActivity() {
    lateinit var binding: ActivityShowAlbumBinding
    lateinit var listManager: GalleryScreenModule
    var dataTitle: String? = null
    var dataType = 3
    /**
     * Holds the media in order. openSlideShow and processItems read it.
     */
    val selectedItems = ArrayList<Medium>()
    var columnCount = 3
    /**
     * Created on the first .value in onCreate and cast to ShowListMorePopup.
     */
    val morePopup = lazy(r0_2(4, this))
    /**
     * The ids this screen writes to its saved state.
     */
    var mediaIds: List<Long>? = null

    fun openSlideShow() {
        // Ids follow the order of selectedItems. An empty list gives empty ids, never null.
        SharedData.mediaIds = selectedItems.map { it.mediaStoreId }
        val intent = Intent(this, ActivitySlideShow::class.java)
        // Unlike the album screen, only a title extra is sent.
        intent.putExtra("data_title", dataTitle)
        ContextUtils.openActivity(this, intent)
    }

    public override fun onCreate(bundle: Bundle?) {
        requestedOrientation = 1
        super.onCreate(bundle)
        binding = ActivityShowAlbumBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.toolbar.setBackEnabled(true)
        binding.toolbar.setvRoot(binding.layoutRoot)
        binding.selectButton.setOnClickListener(ListClickListener(this, 0))
        binding.slideShowButton.setOnClickListener(ListClickListener(this, 1))
        binding.backButton.setOnClickListener(ListClickListener(this, 2))
        binding.cancelButton.setOnClickListener(ListClickListener(this, 3))
        binding.moreButton.setOnClickListener(ListClickListener(this, 4))
        setResult(0)
        listManager = GalleryScreenModule(this, binding, morePopup.value as ShowListMorePopup)
        // A screen made again after a configuration change hands MultiActionFunction 3 the ids it had.
        mediaIds = SharedData.idsFor(bundle)
        // Published before the permission request, so the callback sees the restored ids.
        SharedData.mediaIds = mediaIds
        SceneLabels.sceneCodes
        requestPermission(
            if (Build.VERSION.SDK_INT >= 33) 18 else 2,
            { isGranted, isAllGranted -> MultiActionFunction(3, this).invoke(isGranted, isAllGranted) }
        )
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The same ids are read back by SharedData.idsFor in the next onCreate.
        SharedData.save(outState, mediaIds)
    }

    /**
     * Keeps only media whose id is not in the list. An empty list keeps everything, and duplicates
     * in selectedItems are kept too.
     */
    override suspend fun processItems(list: List<Long>): Any? {
        // For example, ids [1, 1, 2] with list [2] give [1, 1]. Each item runs a linear contains
        // over list.
        val arrayList = ArrayList<Medium>()
        for (medium in selectedItems) {
            if (!list.contains(medium.mediaStoreId)) {
                arrayList.add(medium)
            }
        }
        // The coroutine's result is discarded, and Unit is returned.
        withContext(Dispatchers.Main, ActionCoroutine(arrayList, this, null, 13))
        return Unit
    }
}
