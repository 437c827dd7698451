/*
 * Runs the gallery's main screen. onCreate inflates the layout, checks that its required children
 * exist, wraps them in a binding, then sets up window insets, map configuration, three result
 * launchers and the MediaViewModel, before starting a media scan and wiring the tabs, buttons and
 * back handling. The view model's media LiveData is the shared state: an observer forwards each
 * list onward, and processItems removes ids from it before the gallery view refreshes. Views and
 * popups come from MainViewFactory, with one index per kind, and are built lazily. onResume
 * updates an indicator from AccessChecks and, on every resume but the first, loads and then shows
 * an ad through cacheHelper.
 */
package com.norteto.gallery.photo.activity

import actions.ForwardingObserver
import actions.MainActivityAction
import actions.MainActivityCallbacks
import actions.MediaScanCompletedListener
import actions.MainViewFactory
import popup.PhotoLongClickPopup
import popup.DeleteConfirmPopup
import actions.ClickDispatcher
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
import popup.AlbumLongClickPopup
import popup.HideConfirmPopup
import utils.AccessChecks
import viewmodel.MediaViewModel
import viewmodel.MediaViewModelFactory

@Suppress("DEPRECATION")
class MainActivity : BaseActivity() {

    var pickResultLauncher: ActivityResultLauncher<Intent>? = null
    var actionResultLauncher: ActivityResultLauncher<Intent>? = null
    var openAlbumResultLauncher: ActivityResultLauncher<Intent>? = null
    /**
     * Assigned in onCreate before anything reads it; any earlier read throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ai_2
    // Built by TabHomeClickListener on the first Collections tap; the others reach it as contentAdapter.
    var collectionsView: CollectionsView? = null
    /**
     * A read-only alias that stays null until collectionsView is assigned.
     */
    val contentAdapter: CollectionsView? get() = collectionsView

    /**
     * Assigned in onCreate, so processItems must not run before onCreate.
     */
    lateinit var mediaViewModel: MediaViewModel

    var counter = 0

    /**
     * Shared by preload in onCreate, loadAd in onResume and showAd in onAdsLoaded.
     */
    private val cacheHelper = AdManager(9)

    /**
     * Built on first access, which happens in onCreate; onResume and onDestroy then get that same
     * instance.
     */
    val galleryView: AllPhotoView by lazy {
        MainViewFactory(this, 0)() as AllPhotoView
    }

    @JvmField
    val thumbnailLazy = lazy {
        MainViewFactory(this, 1)() as DeleteConfirmPopup
    }

    private val folderLazy = lazy {
        MainViewFactory(this, 3)() as PhotoLongClickPopup
    }

    /**
     * Makes onResume skip ad loading on the resume that directly follows onCreate.
     */
    private var isFirst = true
    var pendingText = ""

    @JvmField
    val tabListener = MediaActionHandler(this)

    // The hide confirmation and the album menu that tabListener shows.
    val goodLazy: Lazy<HideConfirmPopup> = lazy { MainViewFactory(this, 2)() as HideConfirmPopup }

    val popupAlbum: AlbumLongClickPopup by lazy { MainViewFactory(this, 4)() as AlbumLongClickPopup }

    // The long-press menu of a timeline photo (LongClickHandler).
    val popup: PhotoLongClickPopup get() = folderLazy.value

    override fun onCreate(savedInstanceState: Bundle?) {
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        super.onCreate(savedInstanceState)
        // The root is cast to ConstraintLayout below, so the layout's root element must be one.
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
        // The eight children go in the order they were found; the rest of the class reaches them
        // only through the binding's fields.
        binding = ai_2(root, imDelete, imShare, rlContent, rlDialog, rlSelect, tvSelect, vGradient, vTab)
        setContentView(root)
        // Combines system bar and gesture insets and uses at least 48 for the bottom value, then
        // gives half of it to the tab divider's margin. An inset of 24 becomes 48, so the margin
        // is 24; an inset of 132 gives 66. The padding is cleared, and the insets are returned
        // unconsumed so children still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(binding.b as ConstraintLayout) { v, insets ->
            val systemBars =
                insets.getInsets(WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.systemGestures())
            val bottomInset = maxOf(systemBars.bottom, 48)

            v.setPadding(0, 0, 0, 0)

            (binding.i as ViewTabHome).navDivider.updateLayoutParams<ConstraintLayout.LayoutParams> {
                bottomMargin = bottomInset / 2
            }
            insets
        }
        // Loads the osmdroid configuration from the "Prefs" shared preferences before any map view
        // can be shown.
        Configuration.getInstance().load(
            applicationContext,
            applicationContext.getSharedPreferences("Prefs", MODE_PRIVATE)
        )

        // Launchers must be registered before the activity is started, so this happens in
        // onCreate.
        // ActivityAllAlbum (opened from Collections) closed with OK refreshes the collections too.
        pickResultLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult(), MainActivityCallbacks(this, 1))

        // An album screen closed with OK refreshes the collections (MainActivityCallbacks 1).
        openAlbumResultLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult(), MainActivityCallbacks(this, 1))

        // The avatar crop (MainActivityAction 2) comes back here: MainActivityCallbacks keeps and shows it.
        actionResultLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult(), MainActivityCallbacks(this, 0))

        // ViewModelProvider returns the instance already stored for this activity if there is one,
        // and otherwise builds one with the three DAOs.
        mediaViewModel = (ViewModelProvider(
            this,
            MediaViewModelFactory(
                ContextUtils.getMemoryDao(this),
                ContextUtils.getSettingsDao(this),
                ContextUtils.getMediaDao(this)
            )
        ))[MediaViewModel::class.java]

        // Runs in lifecycleScope, so the preload is cancelled if the activity is destroyed first.
        lifecycleScope.launch {
            cacheHelper.preload(this@MainActivity)
        }

        // Each media list goes to the gallery and the collections (MainActivityAction 1).
        mediaViewModel.media.observe(this, ForwardingObserver(0, MainActivityAction(this, 1)))

        mediaViewModel.refreshData(ContextUtils.getConfig(this).getShortPhoto())

        // Syncs the database with the media store, then starts the EXIF and label workers and
        // reloads (MediaScanCompletedListener, MainActivityAction 0).
        MediaScanCompletedListener(this).onScanCompleted(null, null)

        (binding.f as RelativeLayout).setOnClickListener {
            // Uses the same step back as the back button, but ignores the result, so a tap here
            // never finishes the activity.
            galleryView.handleBackPress()
        }

        (binding.i as ViewTabHome).setTabResult(tabListener)

        (binding.d as ImageView).setOnClickListener(ClickDispatcher(this, 1))

        (binding.c as ImageView).setOnClickListener(ClickDispatcher(this, 2))

        (binding.e as RelativeLayout).addView(galleryView)

        // The gallery view gets the same layout whose click listener is set above.
        galleryView.rlDialog = binding.f as RelativeLayout

        // Tied to this activity's lifecycle, so the dispatcher drops the callback when the
        // activity is destroyed.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                executeBackButtonLogic()
            }
        })
    }

    override fun onDestroy() {
        pickResultLauncher?.unregister()
        actionResultLauncher?.unregister()
        // Removes the scroll listener so the RecyclerView stops calling into galleryView after
        // destruction.
        galleryView.apply {
            (views.f as RecyclerView).removeOnScrollListener(scrollListener)
        }
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        galleryView.apply {
            // The indicator is visible only while AccessChecks reports the access as not enabled.
            if (!AccessChecks.isEnabled(context)) {
                (views.c as ImageView).visibility = View.VISIBLE
            } else {
                (views.c as ImageView).visibility = View.INVISIBLE
            }
        }
        // The first resume comes straight after onCreate, where preloading has just started. Ads
        // are loaded only on later resumes, for example when another activity returns.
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

    /**
     * Copies the current list, drops every item whose mediaStoreId is in dataset and assigns the
     * result back, which notifies the media observer. For example, ids [1, 2, 3] with dataset [2]
     * leave [1, 3]. If the LiveData holds no value, nothing is assigned, but the gallery still
     * refreshes.
     */
    override suspend fun processItems(dataset: List<Long>) {
        val mediaData = mediaViewModel.media
        try {
            val validItems = mediaData.value?.toMutableList()
            if (validItems != null) {
                validItems.removeAll { media -> media.mediaStoreId in dataset }
                mediaData.value = validItems.toList()
            }
        } catch (e: Exception) {
            // a failed update leaves the current list as it is
        }
        // The gallery view is refreshed on the main thread because it touches views.
        withContext(Dispatchers.Main) {
            galleryView.refreshData()
        }
    }

    // A loaded interstitial is shown; the screen goes on when it closes.
    private fun onAdsLoaded() {
        // The close callback is empty, so nothing extra happens after the ad is dismissed.
        cacheHelper.showAd(this, lifecycleScope) { }
    }

    private fun executeBackButtonLogic() {
        // An open sort panel or menu closes first, then selection mode ends; only then does back
        // leave the app.
        if (!galleryView.handleBackPress()) {
            // Reached only when galleryView had nothing to close. finishAndRemoveTask also removes
            // the task from the recent apps list.
            finishAndRemoveTask()
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0
        const val INITIAL_FLAG = 0
    }
}
