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
    var albumTitle: String? = null
    val mediaList = ArrayList<Medium>()
    var columnCount = 3
    val viewModel by lazy(r0_2(4, this))

    fun openSlideShow() {
        // Ids follow the order of mediaList. An empty list gives empty ids, never null.
        SharedData.mediaIds = mediaList.map { it.id }
        val intent = Intent(this, ActivitySlideShow::class.java)
        intent.putExtra("data_title", albumTitle)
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
        listManager = GalleryScreenModule(this, binding, viewModel as ShowListMorePopup)
        SceneLabels.labels
        requestPermission(
            if (Build.VERSION.SDK_INT >= 33) 18 else 2,
            MultiActionFunction(3, this)
        )
    }

    /**
     * Keeps only media whose id is not in the list. An empty list keeps everything, and duplicates
     * in mediaList are kept too.
     */
    override suspend fun processItems(list: List<Long>): Any? {
        val arrayList = ArrayList<Medium>()
        // List.contains makes this pass scale with the product of both sizes.
        for (medium in mediaList) {
            if (!list.contains(medium.id)) {
                arrayList.add(medium)
            }
        }
        withContext(Dispatchers.Main, ActionCoroutine(arrayList, this, null, 13))
        // Unit is returned no matter what the dispatched work produced.
        return Unit
    }
}
