/*
 * Adapts one untyped delegate to many unrelated callback and factory interfaces, and each method
 * casts delegate to the single type it needs, so an instance works only for the methods matching
 * what it was built with and the rest fail their cast. WebView boundary calls pass the delegate's
 * raw results through BoundaryProxies.castTo. startUp builds a second BoundaryAdapter around the
 * caller's StartUpRequest, and that instance's onSuccess later posts the result to the main
 * looper. Map calls go through parcels and rethrow RemoteException unchecked, while the album
 * methods save a preference before refreshing the delegate activity's adapter.
 */
package app.async

import androidx.lifecycle.lifecycleScope
import android.content.Context
import android.content.SharedPreferences
import android.content.res.AssetManager
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.RemoteException
import android.util.Log
import android.view.View
import android.webkit.WebView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.profileinstaller.ProfileInstallReceiver
import androidx.viewpager2.widget.ViewPager2
import app.accessibility.ViewCommand
import app.album.PreviewAlbum
import app.album.actions.MemorySlideShowLambda
import app.album.listener.AlbumChosenListener
import app.album.listener.ClickCallback
import app.album2.Album
import app.audio.AudioEventRunnable
import app.audio.AudioRenderer
import app.binding.HideConfirmBinding
import app.boundary.BoundaryProxies
import app.config.ComponentConfig
import app.config.ConfigFactory
import app.config.ConfigOption
import app.config.StartUpConfig
import app.coroutines.CoroutineLauncher
import app.dispatch.DispatchRunnable
import app.dispatch.StartUpRequest
import com.google.android.gms.maps.model.RuntimeRemoteException
import app.dispatch2.MultiRoleDelegate
import app.gallery.ListDiffCallback
import app.gallery.ui.GalleryScreenModule
import app.inject.InstanceFactory
import app.inject.ValueProvider
import app.insets.CoordinatorInsetsListener
import app.insets.n
import app.insets.o
import app.insets.WindowInsetsState
import app.loader.AssetFetcherProvider
import app.loader.AssetLoader
import com.bumptech.glide.load.model.ModelLoader
import app.loader.LoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import app.logging.MediaLog
import app.maps.MapCallback
import app.maps.MapCallbackBinder
import app.maps.MapDelegateProxy
import app.maps.ParcelHelper
import app.media.ContextUtils
import app.profile.DiagnosticCallback
import app.profile.InstallResultCallback
import app.source.SourceProvider
import app.transport.EventDatabaseHelper
import app.webkit.PeerFactory
import app.webkit.ProviderFactoryAdapter
import app.webkit.ReplyProxy
import app.webkit.WebFeature
import app.webmessage.MessageListener
import app.webmessage.MessagePayload
import com.bumptech.glide.load.data.e_2
import com.bumptech.glide.load.data.k_2
import com.google.android.gms.internal.ads.et
import com.google.android.gms.internal.ads.s00
import com.google.android.gms.maps.model.CameraPosition
import com.norteto.gallery.photo.activity.collection.ActivityAllAlbum
import com.norteto.gallery.photo.activity.collection.ActivityShowMemory
import java.lang.reflect.InvocationHandler
import java.util.Objects
import java.util.concurrent.atomic.AtomicInteger
import org.chromium.support_lib_boundary.IsomorphicObjectBoundaryInterface
import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface
import org.chromium.support_lib_boundary.ProfileStoreBoundaryInterface
import org.chromium.support_lib_boundary.StaticsBoundaryInterface
import org.chromium.support_lib_boundary.WebMessageBoundaryInterface
import org.chromium.support_lib_boundary.WebMessageListenerBoundaryInterface
import org.chromium.support_lib_boundary.WebMessagePayloadBoundaryInterface
import org.chromium.support_lib_boundary.WebMessagePortBoundaryInterface
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface
import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface
import org.chromium.support_lib_boundary.WebViewStartUpCallbackBoundaryInterface
import org.chromium.support_lib_boundary.WebViewStartUpResultBoundaryInterface

/**
 * delegate is public and mutable, and every method reads it at call time, so reassigning it
 * changes which methods can succeed.
 */
class BoundaryAdapter(@JvmField var delegate: Any?) :
    InstanceFactory,
    ClickCallback,
    ConfigFactory, AlbumChosenListener, InstallResultCallback, ViewCommand,
    CoordinatorInsetsListener,
    DiagnosticCallback,
    WebMessageListenerBoundaryInterface,
    ProviderFactoryAdapter,
    WebViewStartUpCallbackBoundaryInterface,
    LoaderFactory,
    AssetFetcherProvider {

    /**
     * Stores a fresh AtomicInteger(0) as the delegate.
     */
    constructor() : this(AtomicInteger(0))

    /**
     * flag is not stored; this form starts with a null delegate, so every method that casts
     * delegate fails until it is assigned.
     */
    constructor(flag: Int) : this(null)

    /**
     * Opens the album held by the chosen preview on the ActivityShowMemory delegate.
     */
    override fun onSelect(preview: PreviewAlbum) {
        val bundle = delegate as ActivityShowMemory
        val a = preview.album
        bundle.openAlbum(a)
    }


    /**
     * The next index comes from the ViewPager2 passed in, but it is applied to the ViewPager2
     * taken from the delegate's e, and only when that pager accepts user input; for example,
     * current item 2 gives a smooth scroll to 3. The method returns true in every case, even when
     * nothing moves.
     */
    override fun perform(view: View): Boolean {
        val pager = view as ViewPager2
        val adapter = delegate as et
        val nextItem = pager.currentItem + 1
        val e = adapter.e as ViewPager2
        if (e.isUserInputEnabled) {
            e.setCurrentItem(nextItem, true)
        }
        return true
    }

    override fun onProfileCompressed() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
    }

    override fun createWebView(view: WebView): WebViewProviderBoundaryInterface {
        return BoundaryProxies.castTo(
            WebViewProviderBoundaryInterface::class.java,
            (delegate as WebViewProviderFactoryBoundaryInterface).createWebView(view)
        ) as WebViewProviderBoundaryInterface
    }

    /**
     * Codes not listed below leave resultName empty, so for example code 9 logs an empty debug
     * message; every code, listed or not, is still passed to the receiver's setResultCode at the
     * end.
     */
    override fun onInstallResult(code: Int, tr: Any?) {

        var resultName = ""
        when (code) {
            6 -> resultName =
                "RESULT_BASELINE_PROFILE_NOT_FOUND"

            7 -> resultName = "RESULT_IO_EXCEPTION"
            8 -> resultName = "RESULT_PARSE_EXCEPTION"
            2 -> resultName = "RESULT_ALREADY_INSTALLED"
            1 -> resultName = "RESULT_INSTALL_SUCCESS"
            11 -> resultName =
                "RESULT_DELETE_SKIP_FILE_SUCCESS"

            10 -> resultName =
                "RESULT_INSTALL_SKIP_FILE_SUCCESS"

            4 -> resultName = "RESULT_NOT_WRITABLE"
            3 -> resultName =
                "RESULT_UNSUPPORTED_ART_VERSION"

            5 -> resultName =
                "RESULT_DESIRED_FORMAT_UNSUPPORTED"
        }

        // Only codes 6, 7 and 8 are logged as errors together with tr; for example, 7 logs
        // "RESULT_IO_EXCEPTION" with its throwable, while 1 logs "RESULT_INSTALL_SUCCESS" at debug
        // level.
        if (
            code == 6 ||
            code == 7 ||
            code == 8
        ) {
            // tr may be null here, but a non-null tr that is not a Throwable fails this cast.
            Log.e("ProfileInstaller", resultName, tr as Throwable?)
        } else {
            Log.d("ProfileInstaller", resultName)
        }

        (delegate as ProfileInstallReceiver).setResultCode(code)
    }


    /**
     * Copies seven members of the GalleryScreenModule delegate into ComponentConfig in a fixed
     * order: four as SourceProvider, two as ConfigOption and the last as HideConfirmBinding; a
     * member of any other type fails its cast.
     */
    override fun buildConfig(): Any {
        val g = delegate as GalleryScreenModule
        return ComponentConfig(
            g.host as SourceProvider,
            g.binding as SourceProvider,
            g.layout as SourceProvider,
            g.adapter as SourceProvider,
            g.executor as ConfigOption,
            g.dependencies as ConfigOption,
            g.sharedState as HideConfirmBinding
        )
    }


    /**
     * Asks the delegate factory for its features, unlike getSupportedFeatures below, which never
     * touches the delegate.
     */
    override fun getFeatures(): Array<String> {
        return (delegate as WebViewProviderFactoryBoundaryInterface).getSupportedFeatures()
    }


    /**
     * The factory receives two objects, each wrapped in h_2 with 1: the config inside
     * MultiRoleDelegate(24, config) and the callback inside a new BoundaryAdapter.
     */
    override fun startUp(config: StartUpConfig, callback: StartUpRequest) {

        val delegate = delegate as WebViewProviderFactoryBoundaryInterface

        val bridge = com.facebook.ads.internal.dynamicloading.h_2(
            1,
            MultiRoleDelegate(24, config)
        )

        // This adapter's delegate is the StartUpRequest, which is what its onSuccess casts back to
        // when startup finishes.
        val into = BoundaryAdapter(callback)
        delegate.startUpWebView(bridge, com.facebook.ads.internal.dynamicloading.h_2(1, into))
    }

    /**
     * Each call builds a new EventDatabaseHelper from the Context that the ValueProvider delegate
     * supplies, with a fixed database name and EventDatabaseHelper.SCHEMA_VERSION.
     */
    override fun get(): Any {
        val get = (delegate as ValueProvider).get() as Context
        return EventDatabaseHelper(
            get,
            "com.google.android.datatransport.events",
            EventDatabaseHelper.SCHEMA_VERSION
        )
    }

    /**
     * Returns the delegate factory's profile store, typed through BoundaryProxies.castTo.
     */
    override fun getProfileStore(): ProfileStoreBoundaryInterface {
        return BoundaryProxies.castTo(
            ProfileStoreBoundaryInterface::class.java,
            (delegate as WebViewProviderFactoryBoundaryInterface).getProfileStore()
        ) as ProfileStoreBoundaryInterface
    }

    override fun getStatics(): StaticsBoundaryInterface {
        return BoundaryProxies.castTo(
            StaticsBoundaryInterface::class.java,
            (delegate as WebViewProviderFactoryBoundaryInterface).getStatics()
        ) as StaticsBoundaryInterface
    }

    /**
     * A fixed two-entry list, the same on every call and independent of the delegate.
     */
    override fun getSupportedFeatures(): Array<String> {
        return arrayOf(
            "WEB_MESSAGE_LISTENER",
            "WEB_MESSAGE_ARRAY_BUFFER"
        )
    }

    /**
     * A RemoteException from the map delegate is rethrown as the unchecked RuntimeRemoteException,
     * so callers need no checked-exception handling.
     */
    fun getPosition(): CameraPosition? {
        try {
            val delegate: com.google.android.gms.internal.measurement.x_2 = delegate as MapDelegateProxy
            val parcel = delegate.Q(delegate.U0(), 1)
            val it = CameraPosition.CREATOR
            // A leading int of 0 means no position and yields null; otherwise
            // CameraPosition.CREATOR reads the value from the rest of the same parcel, which is
            // recycled before returning.
            val r = if (parcel.readInt() == 0) null else it.createFromParcel(parcel)
            parcel.recycle()
            return r
        } catch (ex: RemoteException) {
            throw RuntimeRemoteException(ex)
        }
    }

    /**
     * The error is always logged, but the event reaches the renderer's dispatcher only when that
     * dispatcher has a handler; otherwise it is dropped after logging.
     */
    fun onSinkError(e: Exception) {
        MediaLog.logError("MediaCodecAudioRenderer", "Audio sink error", e)
        val it = (delegate as AudioRenderer).eventDispatcher
        val handler = it.handler
        if (handler != null) {
            handler.post(AudioEventRunnable(it, e, 5))
        }
    }

    /**
     * Builds an AssetLoader over the AssetManager delegate and passes this adapter as its third
     * argument, which is also the object that provides loadData below.
     */
    override fun build(request: MultiModelLoaderFactory): ModelLoader<*, *> {
        return AssetLoader(
            delegate as AssetManager,
            0,
            this
        )
    }

    /**
     * Creates a new k_2 for the given manager and path on each call, with 0 as its third argument.
     */
    override fun loadData(manager: AssetManager, path: String): e_2<*> {
        return k_2(
            manager,
            path,
            0
        )
    }

    /**
     * The slideshow runs in the activity's lifecycleScope, so it is cancelled when that activity
     * is destroyed.
     */
    override fun onAlbumChosen(album: Album) {
        val context = delegate as ActivityShowMemory
        CoroutineLauncher.launch(
            context.lifecycleScope,
            null,
            null,
            MemorySlideShowLambda(context, album, null, 1),
            3
        )
    }

    /**
     * Does nothing when albumList is null, not even saving the order; otherwise it saves
     * "sort_album" with apply, which writes in the background, then sorts the list and updates the
     * adapter.
     */
    fun setSortOrder(order: Int) {
        val context = delegate as ActivityAllAlbum
        val k = context.albumList
        if (k != null) {
            val sprefs = ContextUtils.getInstance(context).prefs as SharedPreferences
            val edit = sprefs.edit()
            edit.putInt("sort_album", order)
            edit.apply()
            ActivityAllAlbum.sortAlbums(context, k)
            val adapter = context.getAlbumAdapter()
            val items = adapter.items
            // The callback reads the adapter's live items list, so the diff is taken before items
            // is cleared and refilled with k, and only afterwards applied to the adapter.
            val calculateDiff = androidx.recyclerview.widget.t_2.c(ListDiffCallback(items, k, 0))
            items.clear()
            items.addAll(k)
            calculateDiff.a(adapter)
        }
    }

    /**
     * The same state object is returned whether or not the layout changed, so insets pass on to
     * later listeners unchanged.
     */
    override fun onApplyInsets(view: View, n: WindowInsetsState): WindowInsetsState {
        val impl = n.impl
        val layout = delegate as CoordinatorLayout
        // All work is skipped when layout.n already equals the incoming state under
        // Objects.equals, so repeating the same insets causes no relayout.
        if (!Objects.equals(layout.n, n)) {
            layout.n = n
            val top = n.getTopInset()
            val hasTopInset = top > 0
            layout.o = hasTopInset
            // With a positive top inset the layout keeps drawing; with no top inset it skips
            // drawing only when it also has no background, for example top 0 and a null
            // background.
            layout.setWillNotDraw(!hasTopInset && layout.background == null)
            if (!impl.isConsumed()) {
                val childCount = layout.childCount
                for (i in 0 until childCount) {
                    val child = layout.getChildAt(i)
                    if (child.fitsSystemWindows &&
                        (child.layoutParams as CoordinatorLayout.LayoutParams).behavior != null &&
                        impl.isConsumed()
                    ) {
                        break
                    }
                }
            }
            // A relayout is requested on each change of state, including when the insets were
            // already consumed.
            layout.requestLayout()
        }
        return n
    }

    /**
     * Like setSortOrder, this does nothing when albumList is null; otherwise it saves
     * "sort_album_style" and sets gridMode, and notifyDataSetChanged rebinds every row for the new
     * mode.
     */
    fun setAlbumStyle(n: Boolean) {
        val context = delegate as ActivityAllAlbum
        val k = context.albumList
        if (k != null) {
            val sprefs = ContextUtils.getInstance(context).prefs as SharedPreferences
            val edit = sprefs.edit()
            edit.putBoolean("sort_album_style", n)
            edit.apply()
            val adapter = context.getAlbumAdapter()
            adapter.gridMode = n
            adapter.notifyDataSetChanged()
        }
    }


    override fun onPostMessage(
        view: WebView,
        webMessage: InvocationHandler,
        sourceOrigin: Uri,
        isMainFrame: Boolean,
        jsReplyProxy: InvocationHandler
    ) {
        val gmb = BoundaryProxies.castTo(
            WebMessageBoundaryInterface::class.java,
            webMessage
        ) as WebMessageBoundaryInterface
        // A message with null ports is treated as having none, so ref is then an empty array.
        val ports = gmb.getPorts() ?: emptyArray()
        val ref = arrayOfNulls<MultiRoleDelegate>(ports.size)

        for (i in ports.indices) {
            val obj = MultiRoleDelegate(22, false)
            val intr = BoundaryProxies.castTo(
                WebMessagePortBoundaryInterface::class.java,
                ports[i]
            ) as WebMessagePortBoundaryInterface
            obj.target = intr
            ref[i] = obj
        }

        var msg: MessagePayload? = null
        // With MESSAGE_PAYLOAD support the payload type picks the constructor: 0 gives a string
        // and 1 an array buffer; without that support the legacy getData value is used.
        if (WebFeature.MESSAGE_PAYLOAD.isSupported()) {
            val repp = BoundaryProxies.castTo(
                WebMessagePayloadBoundaryInterface::class.java,
                gmb.getMessagePayload()
            ) as WebMessagePayloadBoundaryInterface
            val type = repp.getType()
            if (type == 0) {
                msg = MessagePayload(repp.getAsString(), ref)

            } else if (type == 1) {
                msg = MessagePayload(repp.getAsArrayBuffer(), ref)

            }
        } else {
            msg = MessagePayload(gmb.getData(), ref)
        }

        // Any payload type other than 0 or 1 leaves msg null, and the message is dropped without
        // reaching the listener.
        if (msg == null) return

        // getOrCreatePeer lets the reply proxy object hand back a peer built by PeerFactory, which
        // is then passed to the listener as its ReplyProxy.
        val intrf: IsomorphicObjectBoundaryInterface = BoundaryProxies.castTo(
            JsReplyProxyBoundaryInterface::class.java,
            jsReplyProxy
        ) as JsReplyProxyBoundaryInterface


        (delegate as MessageListener).onPostMessage(
            view, msg, sourceOrigin, isMainFrame,
            intrf.getOrCreatePeer(PeerFactory(0, intrf)) as ReplyProxy
        )
    }

    /**
     * Runs on the delegate built by startUp, so delegate here is the caller's StartUpRequest.
     */
    override fun onSuccess(jsResult: InvocationHandler) {

        val intr = BoundaryProxies.castTo(
            WebViewStartUpResultBoundaryInterface::class.java,
            jsResult
        ) as WebViewStartUpResultBoundaryInterface
        // Throws NullPointerException if castTo yields null, before any result is wrapped or
        // posted.
        Objects.requireNonNull<Any>(intr)
        val callback = MultiRoleDelegate(intr)

        val callBackRes = (delegate as StartUpRequest).listener as s00
        // Posting to the main looper means the listener is called on the main thread, whatever
        // thread reported success.
        Handler(Looper.getMainLooper()).post(DispatchRunnable(callBackRes, 18, callback))
    }


    /**
     * A null callback is sent as a null binder through the same z1 call with 30, while any other
     * callback is first wrapped in MapCallbackBinder.
     */
    fun setCallback(callback: MapCallback?) {
        val binderDelegate: com.google.android.gms.internal.measurement.x_2 = delegate as MapDelegateProxy
        try {
            if (callback == null) {
                val buffer = binderDelegate.U0()
                ParcelHelper.writeBinder(buffer, null)
                binderDelegate.z1(buffer, 30)
                return
            }
            val callbackDelegate = MapCallbackBinder(callback)
            val buffer = binderDelegate.U0()
            ParcelHelper.writeBinder(buffer, callbackDelegate)
            binderDelegate.z1(buffer, 30)
        } catch (ex: RemoteException) {
            throw RuntimeRemoteException(ex)
        }
    }


}
