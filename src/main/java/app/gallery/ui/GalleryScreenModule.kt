/*
 * Holds seven untyped slots whose meaning depends on the constructor used, and reads them only
 * through casts. The album constructor stores the activity, its binding and a popup, and wires the
 * back press and the select, share and delete buttons. It also keeps the current PanoramaAdapter
 * in the adapter slot, which setMediaList fills and updateSelectionState reads. As a source and
 * factory, provide and get instead expect every slot to hold a matching source or provider and put
 * their products into one result. Any slot holding another type makes the cast throw
 * ClassCastException.
 */
package app.gallery.ui

import android.app.Application
import android.content.Context
import android.os.Handler
import androidx.fragment.app.s0_2
import app.ads.ActionLambda
import app.gallery.PanoramaAdapter
import app.media.ContextUtils
import app.media.ViewUtils
import app.media.model.Medium
import backend.BackendRegistry
import base.AppHolder
import clock.ClockSource
import com.google.android.gms.internal.ads.ai_2
import com.norteto.gallery.photo.BaseActivity
import com.norteto.gallery.photo.R
import component.InstanceHolder
import core.Checks
import core.InstanceSource
import core.ListenerRegistry
import core.Registry
import core.ServiceBundle
import core.ServiceConfig
import core.Source
import core.StateStore
import core.Threads
import di.Factory
import inject.Provider
import popup.BasePopup
import model.ComponentSource
import app.gallery.delete.DeleteDialogClickListener
import app.gallery.delete.DeleteDialogViewFactory
import store.EventStore
import store.MetricsStore
import sync.SyncGuard
import time.TimeSource
import util.LazyValues
import views.Scheduler
import viewbindings.ActivityShowAlbumBinding
import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean

class GalleryScreenModule(
    @JvmField var host: Any?,
    @JvmField var binding: Any?,
    @JvmField var layout: Any?,
    @JvmField var adapter: Any?,
    @JvmField var executor: Any?,
    @JvmField var dependencies: Any?,
    @JvmField var sharedState: Any?
) : InstanceSource, Factory {
    /** The two text boxes when this holds the views of dialog_edit_album (EditAlbumFragment). */
    @JvmField var content: Any? = null
    @JvmField var title: Any? = null

    /**
     * Fills host with an AtomicBoolean and four slots with HashMaps of capacity 16 and load factor
     * 1.0, which grow only when a seventeenth entry is added; binding and sharedState stay null.
     */
    constructor() : this(AtomicBoolean(), null, HashMap<Any?, Any?>(16, 1.0f), HashMap<Any?, Any?>(16, 1.0f), HashMap<Any?, Any?>(16, 1.0f), HashMap<Any?, Any?>(16, 1.0f), null)

    constructor(activity: BaseActivity, binding: ActivityShowAlbumBinding, baseLayout: BasePopup) : this(activity, binding, baseLayout, null, null, null, null) {
        // Both factory-backed slots are set only after delegating to the primary constructor,
        // because the factories take this instance; kinds 0 and 1 select what each one produces.
        this.dependencies = LazyValues.create(DeleteDialogViewFactory(this, 0))
        this.sharedState = LazyValues.create(DeleteDialogViewFactory(this, 1))

        // Registering with the activity as lifecycle owner ties the back callback to the
        // activity's lifecycle, so it is removed when the activity is destroyed.
        activity.onBackPressedDispatcher.addCallback(activity, s0_2(5, this))
        // One listener class serves all three buttons; kind 0 is select, 1 share and 2 delete.
        binding.tvSelect.setOnClickListener(DeleteDialogClickListener(this, 0))
        binding.imShare.setOnClickListener(DeleteDialogClickListener(this, 1))
        binding.imDelete.setOnClickListener(DeleteDialogClickListener(this, 2))
    }

    constructor(kind: Int) : this(null, null, null, null, null, null, null)

    /** As a view binding (CollectionsView, CollectionItemView) the first slot holds the root view. */
    val root: Any? get() = host

    /** The album screen keeps its album id in the executor slot; the list screen has none. */
    var albumId: Long?
        get() = executor as Long?
        set(value) {
            executor = value
        }

    /**
     * Does nothing while no adapter has been set. With checkedAll true it shows lSelect,
     * deactivates share and delete, resets the count text to zero and turns the select button into
     * the system cancel label; otherwise it passes false to showIf for lSelect and restores the
     * select label, leaving the count and buttons as they were.
     */
    fun updateSelectionState() {
        val viewBinding = binding as ActivityShowAlbumBinding
        val currentAdapter = adapter as PanoramaAdapter?
        val media = currentAdapter

        media?.let {
            val checkedAll = it.checkedAll
            ViewUtils.showIf(viewBinding.lSelect, checkedAll)
            if (checkedAll) {
                ViewUtils.setActive(viewBinding.imShare, false)
                ViewUtils.setActive(viewBinding.imDelete, false)
                viewBinding.tvCount.text = ContextUtils.formatSelectedCount(host as BaseActivity, 0)
                viewBinding.tvSelect.setText(android.R.string.cancel)
            } else {
                viewBinding.tvSelect.setText(R.string.select)
            }
        }
    }

    /**
     * Each call builds a fresh adapter with an empty second list and replaces the previous one, so
     * updateSelectionState afterwards reads the new adapter's state; the action lambda receives
     * this module and the same list.
     */
    fun setMediaList(arrMedium: ArrayList<Medium>, enabled: Boolean) {
        val adapter = PanoramaAdapter(
            arrMedium,
            ArrayList(),
            enabled,
            ActionLambda(this, 3, arrMedium)
        )
        this.adapter = adapter
        val binding = this.binding as ActivityShowAlbumBinding
        binding.rvMedia.setAdapter(adapter)
    }

    /**
     * Builds the bundle from the application held by host, the main handler, the worker and the
     * values produced by the other six slots. The handler and worker are checked non-null before
     * the bundle is built, and the argument order must match the ServiceBundle constructor.
     */
    override fun provide(): ServiceBundle {
        val application = (host as AppHolder).application as Application
        val config = (this.binding as Source).provide() as ServiceConfig
        val handler: Handler = Threads.mainHandler
        Checks.requireNonNull(handler)
        val worker = Threads.worker
        Checks.requireNonNull(worker)
        val stateStore = (layout as Source).provide() as StateStore
        val registry = (adapter as Source).provide() as Registry
        val component = (executor as ComponentSource).provide()
        val instance = (dependencies as InstanceHolder).instance()
        val listenerRegistry = (sharedState as Source).provide() as ListenerRegistry
        return ServiceBundle(application, handler, worker, stateStore, registry, component, instance, listenerRegistry)
    }

    /**
     * Pulls each value from its slot's provider and copies it into one result object; the time and
     * clock sources are new instances on every call rather than coming from a slot, so two calls
     * never share them.
     */
    override fun get(): Any {
        val context = (host as Provider).get() as Context
        val backendRegistry = (binding as Provider).get() as BackendRegistry
        val eventStore = (layout as Provider).get() as EventStore
        val scheduler = (adapter as InstanceHolder).get() as Scheduler
        val executor = (this.executor as Provider).get() as Executor
        val syncGuard = (dependencies as Provider).get() as SyncGuard
        val timeSource = TimeSource(4)
        val clockSource = ClockSource(4)
        val metricsStore = (sharedState as Provider).get() as MetricsStore
        val result = ai_2(0)
        result.g = context
        result.b = backendRegistry
        result.c = eventStore
        result.d = scheduler
        result.e = executor
        result.f = syncGuard
        result.h = timeSource
        result.a = clockSource
        result.i = metricsStore
        return result
    }
}
