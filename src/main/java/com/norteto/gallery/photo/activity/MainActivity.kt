package com.norteto.gallery.photo.activity

import actions.MediaActionHandler
import processing.AdManager
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.internal.ads.ai_2
import com.norteto.gallery.photo.BaseActivity
import com.norteto.gallery.photo.R
import com.norteto.gallery.photo.custom.TextCustom
import com.norteto.gallery.photo.custom.ViewTabHome
import app.media.ContextUtils
import app.media.ViewFinder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.osmdroid.config.Configuration
import app.ui.AllPhotoView
import app.ui.CollectionsView
import utils.AccessChecks
import viewmodel.MediaViewModel
import viewmodel.MediaViewModelFactory

@Suppress("DEPRECATION")
class MainActivity : BaseActivity() {

    private var pickResultLauncher: ActivityResultLauncher<Intent>? = null
    private var actionResultLauncher: ActivityResultLauncher<Intent>? = null
    lateinit var binding: ai_2
    private var contentAdapter: CollectionsView? = null

    lateinit var mediaViewModel: MediaViewModel

    private var counter = 0

    private val cacheHelper = AdManager(9)

    private val galleryView: AllPhotoView by lazy {
        MediaViewFactory(this).createGalleryView(this)
    }

    /**
     * These keep the Lazy itself, so each view is built on its first .value.
     */
    private val thumbnailLazy = lazy {
        MediaViewFactory(this).createThumbnailView(this)
    }

    private val folderLazy = lazy {
        MediaViewFactory(this).createFolderView(this)
    }

    private val sheetLazy = lazy {
        MediaViewFactory(this).createSheetConfigurator(this)
    }

    private val pickerLazy = lazy {
        MediaViewFactory(this).createPickerViews(this)
    }

    private var isFirst = true
    private var pendingText = ""

    private val tabListener = MediaActionHandler(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.activity_main, null, false)

        // Each required child must exist in the layout, checked in order
        fun <T : View> requireChild(id: Int): T =
            ViewFinder.findChildViewById(view, id) as T?
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(view.resources.getResourceName(id))
                )

        val imDelete = requireChild<ImageView>(R.id.im_delete)
        val imShare = requireChild<ImageView>(R.id.im_share)
        val rlContent = requireChild<RelativeLayout>(R.id.rl_content)
        val rlDialog = requireChild<RelativeLayout>(R.id.rl_dialog)
        val rlSelect = requireChild<RelativeLayout>(R.id.rl_select)
        val tvSelect = requireChild<TextCustom>(R.id.tv_select)
        val vGradient = requireChild<View>(R.id.v_gradient)
        val vTab = requireChild<ViewTabHome>(R.id.v_tab)
        val root = view as ConstraintLayout
        binding = ai_2(root, imDelete, imShare, rlContent, rlDialog, rlSelect, tvSelect, vGradient, vTab)
        setContentView(root)
        ViewCompat.setOnApplyWindowInsetsListener(binding.b as ConstraintLayout) { v, insets ->
            val systemBars =
                insets.getInsets(WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.systemGestures())
            // Floors the bottom inset at 48 px and gives the divider half of it. For example, a 24
            // px inset becomes 48 and yields a 24 px margin, while a 120 px inset yields 60.
            val bottomInset = maxOf(systemBars.bottom, 48)

            // Root padding stays zero so content draws behind the system bars, and only the
            // divider margin reacts to the inset.
            v.setPadding(0, 0, 0, 0)

            (binding.i as ViewTabHome).navDivider.updateLayoutParams<ConstraintLayout.LayoutParams> {
                bottomMargin = bottomInset / 2
            }
            // Insets are returned unconsumed, so child views still receive them.
            insets
        }
        // osmdroid reads its settings from the "Prefs" preferences, loaded here before anything
        // else in onCreate.
        Configuration.getInstance().load(
            applicationContext,
            applicationContext.getSharedPreferences("Prefs", MODE_PRIVATE)
        )

        // Launchers must be registered before the activity is started, so this happens in
        // onCreate.
        pickResultLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                if (result.resultCode == RESULT_OK) {
                    val data = result.data
                    mediaViewModel.media.value?.let {
                        data?.let { it1 -> pickerLazy.value.handlePickResult(this, it1, it) }
                    }
                }
            }

        actionResultLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                contentAdapter?.notifyDataSetChanged()
                mediaViewModel.refreshData()
            }

        // The launcher callbacks run only after onCreate, so mediaViewModel is assigned before
        // they can read it.
        mediaViewModel = (ViewModelProvider(
            this,
            MediaViewModelFactory(
                ContextUtils.getMemoryDao(this),
                ContextUtils.getSettingsDao(this),
                ContextUtils.getMediaDao(this)
            )
        ))[MediaViewModel::class.java]

        lifecycleScope.launch {
            cacheHelper.preload(this@MainActivity)
        }

        mediaViewModel.media.observe(this) { list ->
            galleryView.updateMedia(list)
        }

        // The first load uses the sorting saved in the config, and later updates arrive through
        // the observer.
        mediaViewModel.refreshData(ContextUtils.getConfig(this).getShortPhoto())

        (binding.f as RelativeLayout).setOnClickListener {
            galleryView.hideDialog()
        }

        (binding.i as ViewTabHome).setTabResult(MediaActionHandler(this))

        (binding.d as ImageView).setOnClickListener {
            sheetLazy.value.configureShareSheet()
        }

        (binding.c as ImageView).setOnClickListener {
            sheetLazy.value.configureDeleteSheet()
        }

        (binding.e as RelativeLayout).addView(galleryView)

        galleryView.rlDialog = binding.f as RelativeLayout

        // This callback is always enabled, so system back goes only through
        // executeBackButtonLogic.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                executeBackButtonLogic()
            }
        })
    }

    override fun onDestroy() {
        pickResultLauncher?.unregister()
        actionResultLauncher?.unregister()
        galleryView.apply {
            (binding.f as RecyclerView).removeOnScrollListener(scrollListener)
        }
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        galleryView.apply {
            // This is re-evaluated on every resume, including the first. INVISIBLE keeps the
            // layout space.
            if (!AccessChecks.isEnabled(context)) {
                (binding.c as ImageView).visibility = View.VISIBLE
            } else {
                (binding.c as ImageView).visibility = View.INVISIBLE
            }
        }
        // The first resume comes straight after onCreate and skips ad loading. Every later resume
        // loads one.
        if (isFirst) {
            isFirst = false
            return
        }
        cacheHelper.loadAd(
            applicationContext,
            lifecycleScope
        ) {
            onAdsLoaded()
        }
    }

    override suspend fun onProcess(dataset: List<Long>) {
        val mediaData = mediaViewModel.media
        // LiveData.value may only be set on the main thread. If it is set elsewhere, the exception
        // is caught and the list stays unchanged.
        try {
            // A copy is edited and assigned back, so observers get a new list instance. An empty
            // dataset still reassigns and notifies.
            val validItems = mediaData.value?.toMutableList()
            if (validItems != null) {
                validItems.removeAll { media -> media.id in dataset }
                mediaData.value = validItems.toList()
            }
        } catch (e: Exception) {
            // a failed update leaves the current list as it is
        }
        // The gallery refresh always runs on the main thread, even when the update failed.
        withContext(Dispatchers.Main) {
            galleryView.refreshData()
        }
    }

    private fun executeBackButtonLogic() {
        when {
            // Pending search text is cleared before any navigation happens.
            pendingText.isNotEmpty() && (binding.i as ViewTabHome).layoutSearch.layoutSearch.isVisible -> {
                (binding.i as ViewTabHome).layoutSearch.appEdititem.setText("")
                pendingText = ""
            }

            // While isAllowClick is false, back does nothing.
            galleryView.isAllowClick -> {

                when {
                    galleryView.albumDetailView.isInvisible &&
                            galleryView.popup.isInvisible &&
                            galleryView.timelineView.isInvisible -> {
                        galleryView.onFolderClick()
                        (binding.i as ViewTabHome).layoutSearch.btnSearch.visibility = View.VISIBLE
                        (binding.i as ViewTabHome).layoutSearch.appEdititem.visibility = View.GONE
                        (binding.c as ImageView).visibility = View.GONE
                        (binding.d as ImageView).visibility = View.GONE
                        // This disables further back handling until isAllowClick is set again.
                        galleryView.isAllowClick = false
                    }

                    galleryView.timelineView.isVisible -> {
                        galleryView.onBack()
                    }

                    pickerLazy.value.isPickerAlive && !pickerLazy.value.isPickerAction -> {
                        // The flag is set before cancelling, so a repeated back does not enter
                        // this branch again.
                        pickerLazy.value.isPickerAction = true
                        pickerLazy.value.cancelAction(false)
                        finishAndRemoveTask()
                    }

                    galleryView.albumDetailView.isVisible -> {
                        galleryView.onBackPressed()
                    }

                    galleryView.popup.isVisible -> {
                        galleryView.showAndHidePhotoView()
                    }

                    else -> {
                        finishAndRemoveTask()
                    }
                }
            }
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
