package com.norteto.gallery.photo.activity.show

import actions.MultiActionFunction
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.lifecycle.r0_2
import app.gallery.MediaPagerAdapter
import app.gallery.MixedAdapter
import app.gallery.delete.ShowActivityResultCallback
import app.gallery.delete.ShowClickListener
import app.gallery.delete.ShowPagerUpdater
import app.gallery.delete.ShowScrollListener
import app.media.ContextUtils
import app.media.SharedData
import app.media.model.Medium
import app.media.model2.MediumWithExif
import app.media2.SceneLabels
import app.show.listener.ShowPageListener
import popup.BasePopup
import com.norteto.gallery.photo.BaseActivity
import com.norteto.gallery.photo.R
import com.norteto.gallery.photo.databinding.ActivityShowBinding
import itf.ShowGalleryResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import viewmodel.MediaViewModel
import viewmodel.MediaViewModelFactory
import work.ListLoadCoroutine

/**
 * The viewer that PhotoActivity and VideoActivity are: pages of mediaList (MediaPagerAdapter, ShowPageListener),
 * the thumbnail strip (MixedAdapter 1, ShowScrollListener), the buttons (ShowClickListener) and the crop result
 * (ShowActivityResultCallback). The intent is read by MultiActionFunction 2 once the media permission is answered.
 */
open class ActivityShow : BaseActivity(), ShowGalleryResult {
    lateinit var binding: ActivityShowBinding
    lateinit var mediaViewModel: MediaViewModel
    val mediaList = ArrayList<MediumWithExif>()
    var currentMedia: MediumWithExif? = null
    var lastMedium: Medium? = null
    /** What CoroutineLambda 5 loads from a VIEW intent's URI. */
    var media: Any? = null
    var firstLoad = true
    var hasInitialList = false
    var hasPanorama = false
    var scrollLocked = true
    var centerSnap = false
    var skipThumbnailScroll = false
    var pendingTitle = ""
    var pagerAdapter: MediaPagerAdapter? = null
    var thumbAdapter: MixedAdapter? = null
    val previewAdapter get() = thumbAdapter
    val pagerSnapHelper = PagerSnapHelper()
    val lazyDelegate = lazy(r0_2(2, this))
    var resultLauncher: ActivityResultLauncher<android.content.Intent>? = null

    fun setCurrentMedia(loaded: Any?) {
        currentMedia = loaded as MediumWithExif?
    }

    /** The opened medium is the first page; the ids it was opened among (SharedData) load behind it. */
    fun onMediumLoaded() {
        val current = currentMedia ?: return finish()
        mediaList.add(current)
        pagerAdapter = MediaPagerAdapter(this, mediaList)
        binding.viewPager.adapter = pagerAdapter
        binding.viewPager.registerOnPageChangeCallback(ShowPageListener(2, this))
        thumbAdapter = MixedAdapter(mediaList as ArrayList<Any>, ShowPagerUpdater(this, 0))
        binding.previewList.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.previewList.adapter = thumbAdapter
        pagerSnapHelper.attachToRecyclerView(binding.previewList)
        binding.previewList.addOnScrollListener(ShowScrollListener(this))
        // Only a viewer opened from the gallery (ContextUtils.openShowActivity) has ids waiting.
        val ids = if (intent.getBooleanExtra("is_from_gallery", false)) SharedData.mediaIds?.toList() else null
        if (ids != null) SharedData.mediaIds = null
        hasInitialList = ids != null
        val factory = MediaViewModelFactory(
            ContextUtils.getMemoryDao(this),
            ContextUtils.getSettingsDao(this),
            ContextUtils.getMediaDao(this),
        )
        mediaViewModel = ViewModelProvider(this, factory)[MediaViewModel::class.java]
        val updater = ShowPagerUpdater(this, 1)
        // The updater puts new objects in mediaList; a page already shown is not selected again, so lastMedium follows here.
        mediaViewModel.liveData.observe(this, Observer {
            updater(it)
            lastMedium = mediaList[binding.viewPager.currentItem].medium
        })
        if (ids != null) {
            mediaViewModel.viewModelScope.launch(Dispatchers.IO, block = ListLoadCoroutine(mediaViewModel, ids, null, 6))
        }
    }

    fun showInfo() {
        binding.motionLayout.transitionToEnd()
    }

    /** A single tap on a photo or video page (MediumFragment's gallery callback). */
    override fun onSingleTap() = toggleControls()

    /** Back from the info panel, else the bars show or hide. */
    fun toggleControls() {
        if (binding.motionLayout.currentState == R.id.end) {
            binding.motionLayout.transitionToStart()
            return
        }
        val shown = binding.llTop.visibility == android.view.View.VISIBLE
        val visibility = if (shown) android.view.View.INVISIBLE else android.view.View.VISIBLE
        binding.llTop.visibility = visibility
        binding.llBottom.visibility = visibility
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityShowBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.imShare.setOnClickListener(ShowClickListener(this, 0))
        binding.imInfo.setOnClickListener(ShowClickListener(this, 1))
        binding.favoriteButton.setOnClickListener(ShowClickListener(this, 2))
        binding.ivMore.setOnClickListener(ShowClickListener(this, 3))
        binding.imEdit.setOnClickListener(ShowClickListener(this, 4))
        binding.panoramaButton.setOnClickListener(ShowClickListener(this, 5))
        binding.imBack.setOnClickListener(ShowClickListener(this, 6))
        // A tap beside the open "more" panel closes it.
        binding.rlDialog.setOnClickListener { (lazyDelegate.value as BasePopup).dismiss(null) }
        resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ShowActivityResultCallback(this))
        requestMediaPermissions(SceneLabels.sceneCodes as Collection<Number>) { isGranted, isAllGranted ->
            MultiActionFunction(2, this).invoke(isGranted, isAllGranted)
        }
    }

    companion object {
        const val START_INDEX = 0

        /** A medium opened from another app's VIEW intent is shown on its own. */
        @JvmStatic
        fun showMedia(activity: ActivityShow) {
            activity.setCurrentMedia(activity.media as? MediumWithExif ?: return activity.finish())
            activity.onMediumLoaded()
        }
    }
}
