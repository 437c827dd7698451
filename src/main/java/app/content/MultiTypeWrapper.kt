/*
 * Lets one class play many unrelated roles (content info, SQL binding, barcode data, billing, app
 * set ID task handling, swipe dismiss, panorama callbacks and more), with `type` picking the role
 * and `target` holding the object that role works on. Each interface method casts `target` to the
 * class its role expects, so a method called on an instance built for another role fails with
 * ClassCastException or returns a fixed default. `target` is the only shared state, set by the
 * constructors and later replaced only by `validateProducts` and `finalize`. An instance must
 * therefore be built through the constructor for its role before any role method runs.
 */
package app.content

import accessibility.AccessibilityCommand
import accessibility.NodeInfo
import accessibility.NodeProviderApi26
import accessibility.NodeProviderLegacy

import app.callback.AlbumActionListener

import android.app.Application
import android.content.ClipData
import android.content.ClipDescription
import android.content.Context
import android.graphics.Point
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.ContentInfo
import android.view.View

import androidx.lifecycle.lifecycleScope

import app.album.PreviewAlbum
import app.album2.Album
import app.album3.AddPhotoAlbumBottomSheet
import app.async.CoroutineLambda
import app.panorama.camera.SurfaceListener

import appset.AppSetIdSource

import barcode.BarcodeData

import billing.ProductEntry

import bindings.ActivityBinding
import bindings.HideConfirmBinding

import com.android.billingclient.api.ProxyBillingActivityV2
import com.google.android.gms.internal.ads.fp1
import com.google.android.gms.internal.play_billing.u_2
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.material.behavior.SwipeDismissBehavior
import com.panoramagl.PLActivity

import components.ActivityPanoramaBinding
import components.ResultSource

import contexts.ContextHolder

import coroutines.CoroutineLauncher

import core.AlbumClickHandler
import core.AlbumHeaderViews
import core.ApplicationProvider
import core.ClickHandlers
import core.CoroutineDispatchers
import core.DelegateProvider
import core.Form
import core.Guards
import core.HandlerFactory
import core.StoreEditor

import com.google.android.gms.common.api.ApiException

import inputs.InputContentApi25

import java.util.HashSet
import java.util.LinkedList
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference

import javax.microedition.khronos.opengles.GL10

import loading.LoadListener

import options.DefaultOptions

import policies.DefaultPolicy

import providers.ValueProvider

import query.BoundQuery

import results.ActivityResultData
import results.ResultCallback

import runnables.ActivityRunnable

import scanning.BarcodeInfo

import sql.SqlProgram
import sql.SqlQuery

import startup.ApplicationHolder

import views.ContentInfoSource
import views.ViewCompatState

// `type` selects which of the merged roles this instance plays; `target` holds the object for that role.
class MultiTypeWrapper(val type: Int, var target: Any?): AccessibilityCommand, SuccessContinuation<Any, Any>, ValueProvider,
    ContentInfoSource, SqlQuery, Continuation<Any, Any>, BarcodeData, SurfaceListener, ResultCallback, StoreEditor, CoroutineDispatchers,
    LoadListener, AlbumActionListener {
    /**
     * Only roles 9 and 12 build their own target here; every other type keeps the null passed to
     * the primary constructor. Role 12 hands `this` to a node provider chosen by API level, so API
     * 26 and above get `NodeProviderApi26`.
     */
    constructor(type: Int): this(type, null) {
        when(type) {
            9 -> target = fp1(1)
            12 -> target = if (Build.VERSION.SDK_INT >= 26) NodeProviderApi26(this) else NodeProviderLegacy(this)
        }
    }

    /**
     * The two integer arguments are ignored; the instance always becomes role 4 around the given
     * source.
     */
    constructor(source: ResultSource, i2: Int, i3: Int): this(4, source)
    /**
     * With zero core threads, an unbounded maximum and a SynchronousQueue, each submitted task
     * goes straight to an idle thread or to a new one, and idle threads end after 60 seconds.
     */
    constructor(threadFactory: ThreadFactory): this(27, ThreadPoolExecutor(0, Int.MAX_VALUE, 60, TimeUnit.SECONDS, SynchronousQueue(), threadFactory))
    constructor(info: ContentInfo): this(7, info)
    /**
     * `flag` is ignored, so this behaves like the primary constructor with a null target.
     */
    constructor(type: Int, flag: Boolean): this(type, null)
    /**
     * API 25 and above wrap the arguments in `InputContentApi25`; older levels pass them to a
     * `HideConfirmBinding` built with 15 and false.
     */
    constructor(uri: Uri, clip: ClipDescription, linkUri: Uri): this(16, if (Build.VERSION.SDK_INT >= 25) InputContentApi25(uri, clip, linkUri) else HideConfirmBinding(15, uri, clip, linkUri, false))

    /**
     * `target` must be an `AtomicReference`, and the new value replaces the old one atomically.
     */
    override fun setValue(value: Form?) {
        (target as AtomicReference<Form?>).set(value)
    }

    /**
     * A new `HideConfirmBinding` is built on every call from the holder's context, with policy and
     * options both built with 4, so callers never share an instance.
     */
    override fun get(): Any {
        val holder = target as ContextHolder
        val hdnContainer = holder.context as Context;
        val policy = DefaultPolicy(4)
        val options = DefaultOptions(4)
        return HideConfirmBinding(14, hdnContainer, policy, options, false)
    }

    /**
     * Roles 23, 20 and 21 build a new object from `target`, and every other role forwards to a
     * `DelegateProvider` target. For example, a type 5 instance with a null target throws
     * IllegalStateException.
     */
    override fun provide(): Any? {
        when(type) {
            23 -> {
                val albumClickHandler = ClickHandlers.defaultHandler;
                Guards.checkNotNull(albumClickHandler)
                // `target` must itself be a `MultiTypeWrapper` here, and it is paired with the
                // current default click handler.
                return HandlerFactory(target as MultiTypeWrapper, albumClickHandler)
            }
            20 -> {
                val headerViews = target as AlbumHeaderViews
                return ActivityPanoramaBinding(12, headerViews.value as AlbumHeaderViews)
            }
            21 -> {
                val holder = target as ApplicationHolder
                return ApplicationProvider(holder.application as Application)
            }
            else -> {
                val delegate = target as DelegateProvider?
                if (delegate != null) {
                    return delegate.provide()
                } else {
                    throw IllegalStateException()
                }
            }
        }
    }

    /**
     * A task that succeeded or was cancelled passes through unchanged; only failures are examined.
     */
    override fun then(task: Task<Any>): Any {
        val binding = target as ActivityBinding
        if (task.isSuccessful() || task.isCanceled()) {
            return task
        }
        val exception: Exception? = task.getException()
        // Only ApiException failures are mapped; any other exception is returned as the
        // original task.
        if (exception !is ApiException) {
            return task
        }
        val exception2 = exception as ApiException
        val statusCode = exception2.status.statusCode
        // Status 43001, 43002, 43003 or 17 gets a new `getAppSetIdInfo` task from the binding's
        // client in place of the failed one. Status 43000 and 15 get failed tasks with their own
        // messages, and any other code returns the original task, so status 17 yields a new
        // request and status 8 yields the failed task.
        if (statusCode == 43001 || statusCode == 43002 || statusCode == 43003 || statusCode == 17) {
            return (binding.appSetClient as AppSetIdSource).getAppSetIdInfo()
        }
        return if (statusCode == 43000) {
            Tasks.forException<Any>(Exception("Failed to get app set ID due to an internal error. Please try again later."))
        } else if (statusCode == 15) {
            Tasks.forException<Any>(Exception("The operation to get app set ID timed out. Please try again later."))
        } else {
            task
        }
    }

    /**
     * `source` is read but not used, and the list is returned as an already-completed task. A
     * non-List input throws ClassCastException at the cast.
     */
    override fun then(o: Any): Task<Any> {
        val source = target as ResultSource
        val list = o as List<Any>
        return Tasks.forResult<Any>(list)
    }

    /**
     * An empty list is rejected. The types of products other than "play_pass_subs" are collected,
     * so [subs, play_pass_subs] passes and [subs, inapp] throws. `target` is replaced only after
     * both checks pass.
     */
    fun validateProducts(list: ArrayList<*>) {
        if (list.isEmpty()) {
            throw java.lang.IllegalArgumentException("Product list cannot be empty.")
        }
        val hashSet = HashSet<Any?>()
        for (product in list) {
            product as ProductEntry
            if (!"play_pass_subs".equals(product.productType)) {
                hashSet.add(product.productType)
            }
        }
        if (hashSet.size > 1) {
            throw java.lang.IllegalArgumentException("All products should be of the same product type.")
        }
        target = com.google.android.gms.internal.play_billing.r_2.l(list)
    }

    /**
     * Only role 15 drops its target here; other roles keep it.
     */
    fun finalize() {
        when(type) {
            15 -> target = null
        }
    }

    /**
     * The billing response code and the intent's extras go to the activity's receiver when one is
     * set. A log line is written unless resultCode is -1 (Activity.RESULT_OK) and responseCode is
     * 0, and the activity is finished in every case.
     */
    override fun onOfferDialogResult(o: Any) {
        val proxyActivity = target as ProxyBillingActivityV2;
        val any = o as ActivityResultData;
        val intent = any.data;
        val billingResult = u_2.e(intent, "ProxyBillingActivityV2")
        val responseCode: Int = billingResult.a;
        val resultReceiver = proxyActivity.f;
        resultReceiver?.send(responseCode, intent?.getExtras())
        val resultCode: Int = any.resultCode;
        if (resultCode != -1 || responseCode != 0)
            u_2.h("ProxyBillingActivityV2", "External offer dialog finished with resultCode: " +
                    resultCode + " and billing's responseCode: " + responseCode)

        proxyActivity.finish()
    }

    /**
     * SQLite bind indices start at 1, so slot 0 of each array is skipped and the last bound index
     * is `bindingTypes.size - 1`. Types other than 1 to 5 are skipped, which leaves that parameter
     * unbound.
     */
    override fun writeValues(program: SqlProgram) {
        val query: BoundQuery = target  as BoundQuery;
        val length = query.bindingTypes.size
        for (i in 1 until length) {
            when (query.bindingTypes[i])  {
                // Room's binding types: 1 null, 2 long, 3 double, 4 string, 5 blob.
                1 -> program.bindNull(i);
                2 -> program.bindLong(i, query.longBindings[i]);
                3 -> program.bindDouble(i, query.doubleBindings[i]);
                // A null string or blob in a slot typed 4 or 5 throws NullPointerException here.
                4 -> program.bindString(i, query.stringBindings[i]!!);
                5 -> program.bindBlob(i, query.blobBindings[i]!!);
            }
        }
    }

    /**
     * The view is moved a full width off-screen and made transparent. With width 300, an LTR
     * layout and swipeDirection 0 it moves +300, and with direction 1 it moves −300. RTL flips
     * both. When the behavior refuses, the view is left as it was and false is returned.
     */
    override fun dismissView(view: View): Boolean {

        val b: SwipeDismissBehavior<View> = target as SwipeDismissBehavior<View>;
        if (b.canSwipeDismissView(view)) {
            val 까맣다 = if (view.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) 1 else 0;
            val i = b.swipeDirection;
            val d = if (i == 0 && 까맣다 != 0 || i == 1 && 까맣다 == 0) -view.getWidth() else view.getWidth();
            ViewCompatState.animatorMap;
            view.offsetLeftAndRight(d);
            view.setAlpha(0.0f);

            return true;
        }else {

            return false;

        }
    }

    /**
     * Menu clicks on an album are ignored.
     */
    override fun onAlbumMenuClick(
        album: PreviewAlbum,
        view: View
    ) {
    }

    /**
     * The album and 17 are wrapped in a `CoroutineLambda` and launched in the sheet's
     * lifecycleScope, so the work is tied to the sheet's lifecycle.
     */
    override fun onAlbumClick(album: Album) {
        val viewModel = target as AddPhotoAlbumBottomSheet;
        CoroutineLauncher.launch(viewModel.lifecycleScope, null, null, CoroutineLambda(viewModel, album, 17), 3)
    }

    /**
     * The GL handle is stored on the activity first, and follow-up work is then posted with
     * runOnUiThread, so the runnable can read `E`.
     */
    override fun onSurfaceCreated(gl10: GL10?) {
        val activity = target as PLActivity
        activity.E = gl10
        activity.runOnUiThread(ActivityRunnable(1, activity))
    }

    /**
     * `ContentInfo` is a platform class from API 31, so this accessor and the three below need a
     * role 7 target on such a device.
     */
    override fun getContentInfo(): ContentInfo {
        return target as ContentInfo;
    }

    override fun getClip2(): ClipData {
        return (target as ContentInfo).getClip();
    }

    override fun getSource2(): Int {
        return (target as ContentInfo).getSource();
    }

    override fun getFlags2(): Int {
        return (target as ContentInfo).getFlags();
    }

    /**
     * The key is the query's SQL text, so two bound queries with the same SQL share a key whatever
     * their bound values.
     */
    override fun getKey(): String {
        return (target as BoundQuery).sql;
    }

    /**
     * `d` is set before `A()` runs, so later completions on the same activity skip `A()` while `d`
     * stays true.
     */
    override fun onLoadComplete() {
        val plActivity = target as PLActivity
        if (!plActivity.d) {
            plActivity.d = true
            plActivity.A()
        }
    }

    override fun getPoints(): Array<Point>? {
        return (target as BarcodeInfo).cornerPoints;
    }

    /**
     * The result is the bounding box of the corners. Points (2,5), (8,1) and (4,9) give Rect(2, 1,
     * 8, 9). An empty array gives the inverted Rect(MAX_VALUE, MAX_VALUE, MIN_VALUE, MIN_VALUE),
     * and null corners give null.
     */
    override fun getBounds(): Rect? {
        val points = (target as BarcodeInfo).cornerPoints;
        if (points != null) {
            var left = Integer.MAX_VALUE
            var top = Integer.MAX_VALUE
            var right = Integer.MIN_VALUE
            var bottom = Integer.MIN_VALUE

            for (point in points) {
                left = minOf(left, point.x)
                right = maxOf(right, point.x)
                top = minOf(top, point.y)
                bottom = maxOf(bottom, point.y)
            }
            return Rect(left, top, right, bottom)
        } else {
            return null;
        }
    }

    override fun getFormat(): Int {
        return (target as BarcodeInfo).format;
    }

    /**
     * This returns the barcode's `valueType`, not a flags field.
     */
    override fun getFlagsValue(): Int {
        return (target as BarcodeInfo).valueType;
    }

    /**
     * Returns null for every index.
     */
    fun findItem(i: Int): NodeInfo? {
        return null;
    }

    /**
     * Only role 7 prints its content info; other roles use the default Object string.
     */
    override fun toString(): String {
        when(type) {
            7 -> return "ContentInfoCompat{" + (target as ContentInfo) + "}"
            else -> return super.toString()
        }
    }

    /**
     * Returns null for every index.
     */
    fun findItemAt(i: Int): NodeInfo? {
        return null
    }

    /**
     * Only a true state calls `a(i)`; false changes nothing.
     */
    fun setEnabledState(i: Int, z: Boolean) {
        val c = target as fp1;
        if (z) {
            c.a(i);
        }
    }

    /**
     * `value` is stored before the queued callbacks run, so each callback sees the new binding.
     * Callbacks run in LinkedList insertion order, and then the queue and `pending` are cleared so
     * none runs twice.
     */
    fun resetCallbacks(binding: ActivityBinding) {
        val headerViews: AlbumHeaderViews;
        headerViews = target as AlbumHeaderViews

        headerViews.value = binding;
        val callbacks = headerViews.callbacks as LinkedList<*>
        for (callback in callbacks) {
            (callback as PendingAction).execute();
        }
        (headerViews.callbacks as LinkedList<*>).clear()
        headerViews.pending = null
    }

    /**
     * Always returns false and ignores every argument.
     */
    fun onTransact(i: Int, i2: Int, bundle: Bundle?): Boolean {
        return false
    }
}
