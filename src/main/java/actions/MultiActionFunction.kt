/*
 * Packs several unrelated two-argument callbacks into one function type. The selector picks the
 * branch, and arg0 supplies the captured object, which each branch casts to the type it needs; a
 * mismatched selector and arg0 therefore throws ClassCastException. Selectors 0 and 2 to 4 handle
 * a (Boolean, Boolean) result on a screen, either carrying on with setup or closing it. Selector 1
 * saves a new album; 5 and 6 turn a search from a start index into an (index, length) pair or
 * null; 7 and 8 forward a menu choice; and the last branch is a fold step over CoroutineContext
 * elements. Only 5, 6 and the fold return something other than Unit.
 */
package actions

import android.content.Intent
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import com.google.android.gms.internal.ads.rv
import com.norteto.gallery.photo.R
import com.norteto.gallery.photo.activity.ActivitySplash
import com.norteto.gallery.photo.activity.MainActivity
import com.norteto.gallery.photo.activity.collection.ActivityAllAlbum
import com.norteto.gallery.photo.activity.show.ActivityShow
import com.norteto.gallery.photo.activity.show.ActivityShowList
import com.norteto.gallery.photo.activity.show.ActivitySlideShow
import com.norteto.gallery.photo.custom.TextCustom
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.media.ActivityHelper
import app.media.ContextUtils
import app.media.SharedData
import app.album2.Album
import app.album.actions.AlbumSaveSuspendLambda
import app.ads.MediaAlbumLoader
import app.async.CoroutineLambda
import app.gallery.delete.ListLoadCoroutine
import kotlin.coroutines.CoroutineContext
import viewmodel.MediaViewModel
import viewmodel.MediaViewModelFactory
import photo.grid.MediaTypeSection

class MultiActionFunction(
    private val selector: Int,
    private val arg0: Any?
) : (Any?, Any?) -> Any? {

    override fun invoke(p0: Any?, p1: Any?): Any? {
        when (selector) {
            0 -> {
                // p0 true shows an ad whose completion goes to CallbackDispatcher(0); p0 false
                // closes the splash at once.
                val activity = arg0 as ActivitySplash
                val showAd = p0 as Boolean
                val fromRationale = p1 as Boolean
                // noRationale is stored as the negation of p1 before either path runs, so it is
                // set even when the splash just closes.
                activity.noRationale = !fromRationale
                if (showAd) {
                    activity.adManager.showAd(
                        activity.applicationContext,
                        activity.lifecycleScope,
                        CallbackDispatcher(0, activity),
                    )
                } else {
                    activity.finish()
                }
                return Unit
            }

            1 -> {
                val activity = arg0 as ActivityAllAlbum
                val title = p0 as String
                val ids = p1 as ArrayList<*>
                // An empty id list gives preview -1, and a first element that is not a Long throws
                // ClassCastException. The album and the full id list go to AlbumSaveSuspendLambda
                // (selector 1) on the activity's lifecycle scope.
                val coverId = ids.firstOrNull() as Long?
                Album(
                    title,
                    null,
                    null,
                    preview = coverId ?: -1L
                ).let { album ->
                    activity.lifecycleScope.launch(block = AlbumSaveSuspendLambda(activity, album, ids, null, 1))
                }
                return Unit
            }

            2 -> {
                val activity = arg0 as ActivityShow
                val showAd = p0 as Boolean
                val fromRationale = p1 as Boolean
                // When p0 is false, the code shows the no-storage-permissions toast and closes the
                // screen.
                if (showAd) {
                    // A VIEW intent without data makes the code hide the keyboard, open
                    // MainActivity and close this screen.
                    if (activity.intent.data == null && activity.intent.action == "android.intent.action.VIEW") {
                        ActivityHelper.hideKeyboard(activity)
                        ContextUtils.startActivitySafely(activity, Intent(activity, MainActivity::class.java))
                        activity.finish()
                    } else {
                        // Gallery launches carry a Long under data_intent, defaulting to -1, which
                        // MediaAlbumLoader (selector 1) loads in the lifecycle scope. Other
                        // launches clear firstLoad and load the intent's URI with CoroutineLambda
                        // (selector 5), and do nothing more when the URI is null.
                        if (activity.intent.getBooleanExtra("is_from_gallery", false)) {
                            val index = activity.intent.getLongExtra("data_intent", -1)
                            MediaAlbumLoader(1, index, activity).let {
                                activity.lifecycleScope.launch { it.run() }
                            }
                        } else {
                            activity.firstLoad = false
                            val data = activity.intent.data
                            if (data != null) {
                                CoroutineLambda(activity, data, 5).let {
                                    activity.lifecycleScope.launch { it(this) }
                                }
                            }
                        }
                    }
                } else {
                    ContextUtils.showToastResource(activity, R.string.no_storage_permissions)
                    activity.finish()
                }
                return Unit
            }

            3 -> {
                val activity = arg0 as ActivityShowList
                val showAd = p0 as Boolean
                val fromRationale = p1 as Boolean
                if (showAd) {
                    // The shared id list is copied and then cleared, so it is consumed once; a
                    // later call sees null and just finishes the screen.
                    val list = SharedData.mediaIds?.toList()
                    SharedData.mediaIds = null
                    if (list == null) {
                        activity.finish()
                    } else {
                        activity.dataTitle = activity.intent.getStringExtra("data_title")
                        // data_intent defaults to 3, and type 3 picks a different prefix for the
                        // count info text than every other type.
                        activity.dataType = activity.intent.getIntExtra("data_intent", 3)
                        val title = activity.dataTitle
                        // Both title views are set only when data_title is present; otherwise they
                        // keep their current text.
                        if (title != null) {
                            activity.binding.tvTitle.text = title
                            activity.binding.tvTitleCollapsed.text = activity.dataTitle
                        }
                        activity.binding.tvCount.text = ContextUtils.getItemCountText(activity, list.size)
                        val countText = if (activity.dataType == 3) {
                            "\udbc0\udeb4 ".plus(ContextUtils.getItemCountText(activity, list.size))
                        } else {
                            "\udbc0\udfeb ".plus(ContextUtils.getItemCountText(activity, list.size))
                        }
                        activity.binding.tvCountInfo.text = countText
                        // showGrid runs in the lifecycle scope on the copied list, not on
                        // SharedData.
                        ListLoadCoroutine(activity, list).let {
                            activity.lifecycleScope.launch { it.showGrid() }
                        }
                    }
                } else {
                    ContextUtils.showToastResource(activity, R.string.no_storage_permissions)
                    activity.finish()
                }
                return Unit
            }

            4 -> {
                val activity = arg0 as ActivitySlideShow
                val showAd = p0 as Boolean
                val fromRationale = p1 as Boolean
                if (showAd) {
                    // This uses the same take-and-clear handoff of SharedData.mediaIds as selector
                    // 3.
                    val list = SharedData.mediaIds?.toList()
                    SharedData.mediaIds = null
                    if (list == null) {
                        activity.finish()
                    } else {
                        val title = activity.intent.getStringExtra("data_title")
                        val content = activity.intent.getStringExtra("data_content")
                        // Title and content views are updated only for extras that are present.
                        if (title != null) {
                            (activity.binding.tvTitle as TextCustom).text = title
                        }
                        if (content != null) {
                            (activity.binding.tvContent as TextCustom).text = content
                        }
                        // The factory wires the view model to the memory, settings and media DAOs.
                        val factory = MediaViewModelFactory(
                            ContextUtils.getMemoryDao(activity),
                            ContextUtils.getSettingsDao(activity),
                            ContextUtils.getMediaDao(activity),
                        )
                        val storeOwner = activity
                        val provider = rv(
                            storeOwner.viewModelStore,
                            factory,
                            storeOwner.defaultViewModelCreationExtras,
                        )
                        val modelClass = MediaViewModel::class
                        // The lookup key follows ViewModelProvider's default key format plus the
                        // class's qualified name; a class with no qualified name throws
                        // IllegalArgumentException.
                        val qualifiedName = modelClass.qualifiedName
                            ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
                        activity.mediaViewModel = provider.e(
                            modelClass,
                            "androidx.lifecycle.ViewModelProvider.DefaultKey:".plus(qualifiedName),
                        ) as MediaViewModel
                        // The observer is attached before the load is launched, and it routes
                        // values through ForwardingObserver (selector 2) to CallbackDispatcher
                        // (selector 8).
                        activity.mediaViewModel.liveData.observe(activity, ForwardingObserver(2, CallbackDispatcher(8, activity)))
                        val viewModel = activity.mediaViewModel
                        val scope = viewModel.viewModelScope
                        val dispatcher = Dispatchers.IO
                        // The copied ids are loaded by app.ui2.ListLoadCoroutine (selector 6) on
                        // the IO dispatcher in the view model's scope rather than the activity's
                        // lifecycle scope.
                        app.ui2.ListLoadCoroutine(viewModel, list, 6).let {
                            scope.launch(dispatcher) { it(this) }
                        }
                    }
                } else {
                    ContextUtils.showToastResource(activity, R.string.no_storage_permissions)
                    activity.finish()
                }
                return Unit
            }

            5 -> {
                val chars = arg0 as CharArray
                val csq = p0 as CharSequence
                val startIndex = p1 as Int
                // The search is case-sensitive, and every hit counts as one character long.
                // Example: chars ['a','b'], the text "xxbxa" and start 0 give index 2 and return
                // Pair(2, 1); no hit gives -1 and returns null.
                val index = csq.indexOfAny(chars, startIndex, false)
                return if (index >= 0) Pair(index, 1) else null
            }

            6 -> {
                val list = arg0 as List<*>
                val csq = p0 as CharSequence
                val startIndex = p1 as Int
                // The result's second component is cast to String and only its length is kept, so
                // (4, "ab") becomes (4, 2). A non-String second component throws
                // ClassCastException.
                val result = jg.f_2.q(csq, list, startIndex)
                return if (result != null) {
                    Pair(result.first, (result.second as String).length)
                } else {
                    null
                }
            }

            7 -> {
                val listener = arg0 as MediaTypeSection
                val index = p0 as Int
                val text = p1 as String
                val settings = listener.settings
                // A null settings does nothing. A non-null value that is not a MediaActionHandler
                // throws ClassCastException.
                if (settings != null) {
                    (settings as MediaActionHandler).onMenuAction(index, text)
                }
                return Unit
            }

            8 -> {
                // This branch behaves exactly like selector 7.
                val listener = arg0 as MediaTypeSection
                val index = p0 as Int
                val text = p1 as String
                val settings = listener.settings
                if (settings != null) {
                    (settings as MediaActionHandler).onMenuAction(index, text)
                }
                return Unit
            }

            else -> {
                // Rejects emissions that do not come from the collecting coroutine
                val collector = arg0 as pg.u_2
                // acc is the running value carried through the fold, and the value returned here
                // becomes the next one.
                var acc = p0 as Int
                val element = p1 as CoroutineContext.Element
                val key = element.key

                // owner is whatever collector.g.L returns for this element's key, and it is
                // compared with the element below.
                val owner = collector.g.L(key)
                // Elements under key lg.u_2.b are treated as jobs. The loop climbs from the
                // emitting job through each parent handle until it reaches the collector's job or
                // a job for which qg.r_2.a returns false.
                if (key === lg.u_2.b) {
                    val collectJob = owner as kotlinx.coroutines.Job?
                    var job = element as kotlinx.coroutines.Job?
                    var emissionParent: kotlinx.coroutines.Job? = null
                    while (job != null) {
                        if (job === collectJob || !qg.r_2.a(job)) {
                            emissionParent = job
                            break
                        }
                        val parentHandle = lg.g1_2.b.get(job) as lg.l_2?
                        job = parentHandle?.parent
                    }
                    // The stopping job must be the collector's job. A chain that runs out leaves
                    // null, which passes only when collectJob is also null.
                    if (emissionParent !== collectJob) {
                        throw IllegalStateException("Flow invariant is violated:\n\t\tEmission from another coroutine is detected.\n\t\tChild of $emissionParent, expected child of $collectJob.\n\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'")
                    }
                    // The count rises only when the collector has a job under this key.
                    if (collectJob != null) {
                        acc++
                    }
                } else if (element !== owner) {
                    // Any other element that differs from the collector's own sets the value to
                    // Int.MIN_VALUE, so later increments leave it far below any real count.
                    acc = Int.MIN_VALUE
                } else {
                    // A matching element adds one to the count.
                    acc++
                }
                return acc
            }
        }
    }
}
