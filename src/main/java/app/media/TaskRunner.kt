/*
 * Bundles many unrelated background jobs behind one Runnable: each instance stores an integer kind
 * and three untyped slots, and run() casts the slots back to whatever types that kind's branch
 * expects. The constructors decide which argument lands in which slot, so a caller must pick the
 * constructor whose slot order matches the branch it wants. Branches cover building usage-log
 * records, replaying lifecycle callbacks, launching coroutine work, analytics events, properties
 * and upload results, and fetching an app instance id into a shared reference or a listener.
 * Others toggle constraint proxies, post a callable's result to a handler, start animations,
 * delete textures, make billing calls, run consent actions and preload a consent form. Nothing is
 * shared between instances except the locale tag cache used by kind 0.
 */
package app.media

import analytics.AnalyticsComponent
import analytics.AnalyticsEngine
import analytics.AnalyticsService
import analytics.AnalyticsUtils
import analytics.AppMeasurementJobServiceProvider
import analytics.AppMetadata
import analytics.BackoffState
import analytics.ConditionalProperty
import analytics.ConsentType
import analytics.Event
import analytics.EventNames
import analytics.AnalyticsLog
import analytics.QueuedBatch
import analytics.ServiceBinder
import analytics.UploadStatus
import analytics.UserAttribute
import android.animation.ValueAnimator
import android.app.job.JobParameters
import android.content.BroadcastReceiver
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.database.Cursor
import android.database.sqlite.SQLiteException
import android.os.BaseBundle
import android.os.Bundle
import android.os.Handler
import android.os.LocaleList
import android.os.RemoteException
import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.work.impl.background.systemalarm.ConstraintProxy
import androidx.work.impl.background.systemalarm.ConstraintProxyUpdateReceiver
import app.album.actions.BackgroundTaskCoroutine
import billing.BillingConnection
import billing.CallableTask
import binding.ActivityPanoramaBinding
import builders.ComponentBuilder
import checks.Checks
import com.google.android.gms.common.api.internal.LifecycleCallback
import com.google.android.gms.internal.measurement.b_2
import com.google.android.gms.internal.measurement.e0_2
import com.google.android.gms.internal.measurement.n0_2
import com.google.android.gms.internal.measurement.r0_2
import com.ironsource.adqualitysdk.sdk.i.a0_2
import common.ItemViewBinding
import common.PairFactory
import compat.LocaleListHolder
import compat.PlatformLocales
import components.ComponentStates
import composite.CompositeFactory
import consent.ActionHandler
import consent.AlbumHeaderViews
import consent.CachedProvider
import consent.ConsentFormComponent
import consent.ConsentOptions
import consent.FormLoader
import consent.FormResources
import consent.MainThread
import dispatch.DispatchContexts
import forms.FormError
import gesture.GestureState
import gl.GlSurface
import inject.InstanceHolder
import jobs.JobHelper
import lang.LanguageSupport
import logging.WorkLogger
import app.billing.ProductDetailsDispatcher
import provider.ProviderFlow
import provider.ProviderRequest
import purchases.ConsumeParams
import render.TextureHandle
import replies.ReplyCallable
import replies.ReplyConsumer
import status.LoadStatus
import support.CallbackRunnable
import support.ValueHolder
import tasks.CoroutineTask
import tasks.DeferredCall
import tasks.TaskLauncher
import views.TransitionCallback
import views.ViewTransitions
import java.util.ArrayList
import java.util.Arrays
import java.util.Locale
import java.util.concurrent.ExecutionException
import java.util.concurrent.FutureTask
import java.util.concurrent.atomic.AtomicReference
import javax.microedition.khronos.opengles.GL10
import org.json.JSONException
import org.json.JSONObject

// Runs one of several tasks, picked by kind, on the stored arguments.
class TaskRunner : Runnable {
    /**
     * Selects the branch run() takes and is fixed at construction; any value outside 0 to 18,
     * negatives included, falls through to the consent form branch at the end of run().
     */
    @JvmField
    val kind: Int

    /**
     * First argument slot; its type depends on kind and run() casts it without checks, so a wrong
     * type only surfaces as a ClassCastException when the task runs.
     */
    @JvmField
    var primary: Any? = null

    /**
     * Second argument slot, cast per kind like primary; kind 15 clears it after use.
     */
    @JvmField
    var secondary: Any? = null

    /**
     * Third argument slot, cast per kind like primary; for several branches it holds the object
     * that receives the result, such as a Handler or a pending broadcast result.
     */
    @JvmField
    var tertiary: Any? = null

    /**
     * Always yields kind 13 with all three slots null; they must be filled before run(), since
     * that branch casts tertiary to a non-null Handler outside its try block.
     */
    constructor() {
        this.kind = 13
    }

    /**
     * Arguments go into slots by name, not position: tertiary is taken before primary and
     * secondary here.
     */
    constructor(kind: Int, tertiary: Any?, primary: Any?, secondary: Any?, flag: Boolean) {
        this.kind = kind
        this.primary = primary
        this.secondary = secondary
        this.tertiary = tertiary
    }

    /**
     * Secondary is taken first, and tertiary is limited to a String.
     */
    constructor(kind: Int, secondary: Any?, primary: Any?, tertiary: String?) {
        this.kind = kind
        this.primary = primary
        this.tertiary = tertiary
        this.secondary = secondary
    }

    /**
     * Fixes kind 0, placing logger, event binding and SDK version string in the slot order that
     * branch reads them.
     */
    constructor(logger: UsageLogger?, event: ItemViewBinding?, sdkVersion: String?) {
        this.kind = 0
        this.primary = logger
        this.secondary = event
        this.tertiary = sdkVersion
    }

    /**
     * General form with the slots in order and the kind last.
     */
    constructor(primary: Any?, secondary: Any?, tertiary: Any?, kind: Int) {
        this.kind = kind
        this.primary = primary
        this.secondary = secondary
        this.tertiary = tertiary
    }

    /**
     * Fixes kind 8; the reference goes in primary because that branch both synchronizes on it and
     * notifies through it, with metadata and service after it.
     */
    constructor(service: AnalyticsService, reference: AtomicReference<*>?, metadata: AppMetadata?) {
        this.kind = 8
        this.primary = reference
        this.secondary = metadata
        this.tertiary = service
    }

    /**
     * Fixes kind 15: the texture to delete goes in tertiary, the texture to reset in primary, and
     * the target's GL surface in secondary, which run() uses for the deletion and then clears.
     */
    constructor(source: TextureHandle?, target: TextureHandle) {
        this.kind = 15
        this.tertiary = source
        this.primary = target
        this.secondary = target.gl
    }

    /**
     * Fixes kind 14, storing view, binding and animator in that slot order.
     */
    constructor(view: View?, callback: TransitionCallback?, binding: ItemViewBinding?, animator: ValueAnimator?) {
        this.kind = 14
        this.primary = view
        this.secondary = binding
        this.tertiary = animator
    }

    /**
     * For kind 15 the reference to the target texture is dropped when this runner is collected;
     * every other kind leaves its slots untouched.
     */
    @Throws(Throwable::class)
    fun finalize() {
        when (this.kind) {
            15 -> this.primary = null
            else -> {
                // Object.finalize() is empty, so there is nothing else to release.
            }
        }
    }

    /**
     * Asks the remote service for the app instance id, caches it in the tracker and prefs, and
     * hands the outcome to the listener in secondary through the dispatcher. The listener is
     * answered from the finally block, so it hears null when consent is denied, when no remote is
     * bound, or when the remote call throws a RemoteException.
     */
    private fun fetchAppInstanceId() {
        val listener = this.secondary as n0_2?
        val service = this.tertiary as AnalyticsService
        // Stays null unless the remote returns an id, so every failing path delivers null to the
        // listener.
        var instanceId: String? = null

        try {
            val component = service.component as AnalyticsComponent
            val prefs = component.prefs
            val log: AnalyticsLog = component.log
            AnalyticsComponent.ensureInitialized(prefs)
            // Without analytics storage consent the cached id is cleared in both the tracker and
            // prefs, so no earlier id survives a denial.
            if (!prefs.consent().isGranted(ConsentType.ANALYTICS_STORAGE)) {
                AnalyticsComponent.ensureLogger(log)
                log.debug.log("Analytics storage consent denied; will not get app instance id")
                val tracker = component.tracker
                AnalyticsComponent.ensureActive(tracker)
                tracker.appInstanceId.set(null)
                AnalyticsComponent.ensureInitialized(prefs)
                prefs.instanceId.save(null)
            } else {
                val remote = service.remote
                // A null remote means there is no bound service to ask; only an error is logged
                // and the cached id is left as it was.
                if (remote != null) {
                    instanceId = remote.getAppInstanceId(this.primary as AppMetadata?)
                    // A null answer from the remote leaves the cached id untouched instead of
                    // clearing it.
                    if (instanceId != null) {
                        val tracker = component.tracker
                        AnalyticsComponent.ensureActive(tracker)
                        tracker.appInstanceId.set(instanceId)
                        AnalyticsComponent.ensureInitialized(prefs)
                        prefs.instanceId.save(instanceId)
                    }

                    // Reported after every remote call that returned, even when the id came back
                    // null.
                    service.onRemoteCallDone()
                } else {
                    AnalyticsComponent.ensureLogger(log)
                    log.error.log("Failed to get app instance id")
                }
            }
        } catch (e: RemoteException) {
            val log = (service.component as AnalyticsComponent).log
            AnalyticsComponent.ensureLogger(log)
            log.error.logOne(e, "Failed to get app instance id")
        } finally {
            // Runs after success, denial and RemoteException alike, so the listener receives an
            // answer on each of those paths.
            val dispatcher = (service.component as AnalyticsComponent).dispatcher
            AnalyticsComponent.ensureInitialized(dispatcher)
            dispatcher.deliverInstanceId(instanceId, listener)
        }
    }

    /**
     * Offers a named action with JSON arguments to each handler in turn, running each on that
     * handler's own executor and blocking until it answers. The first handler that returns true
     * ends the search; a false answer, an error inside the handler or an interrupted wait moves on
     * to the next handler. An empty name or arguments that fail to parse stop the action before
     * any handler sees it.
     */
    private fun runActions() {
        val actionName: String? = this.tertiary as String?
        if (TextUtils.isEmpty(actionName)) {
            Log.d("UserMessagingPlatform", "Error on action: empty action name")
            return
        }

        val args: String? = this.primary as String?
        val action: String = actionName!!.lowercase(Locale.getDefault())
        // Empty or null arguments become an empty object, so handlers always receive a JSONObject.
        val json = if (TextUtils.isEmpty(args)) {
            JSONObject()
        } else {
            try {
                JSONObject(args)
            } catch (e: JSONException) {
                Log.d("UserMessagingPlatform", "Action[$action]: failed to parse args: $args")
                return
            }
        }

        val handlers = this.secondary as Array<ActionHandler>
        Log.d("UserMessagingPlatform", "Action[" + action + "]: " + json.toString())

        for (i in handlers.indices) {
            val handler = handlers[i]
            val task = FutureTask(CallableTask(handler, action, json, 3))
            // The task runs on the handler's executor, while get() below blocks this thread until
            // it finishes, so handlers are tried strictly one after another.
            handler.executor().execute(task)

            try {
                // A true answer means the handler took the action and the search ends; false falls
                // through to the next handler.
                if (task.get() as Boolean) {
                    return
                }
            } catch (e: ExecutionException) {
                // Errors thrown inside the handler arrive wrapped, so the cause is logged and the
                // loop continues.
                Log.d("UserMessagingPlatform", a0_2.i("Failed to run Action[", action, "]: "), e.cause)
            } catch (e: InterruptedException) {
                // An interrupted wait is logged and the remaining handlers are still tried.
                Log.d("UserMessagingPlatform", "Thread interrupted for Action[" + action + "]: ", e)
            }
        }
    }

    /**
     * Each branch reads the three slots with its own types, so the slot contents must match the
     * kind chosen at construction.
     */
    override fun run() {
        when (this.kind) {
            // Builds a usage log record for an input image construction event and sends it through
            // the logger's transport inside the event binding.
            0 -> {
                val logger = this.primary as UsageLogger
                val event = this.secondary as ItemViewBinding
                val eventType = EventType.INPUT_IMAGE_CONSTRUCTION
                val sdkVersion = this.tertiary as String?
                val holder = event.first as ValueHolder
                // The holder is tagged with the event type before the record is attached.
                holder.second = eventType
                val modelInfo = holder.first as ModelInfo?
                var modelName: String?
                if (modelInfo != null) {
                    modelName = modelInfo.name
                    StringChecks.flags
                    // A missing model, or a model whose name is null or empty, is reported as
                    // "NA".
                    if (modelName == null || modelName.isEmpty()) {
                        modelName = "NA"
                    }
                } else {
                    modelName = "NA"
                }

                // Copies the logger's app id and version before the language and id fields are
                // filled in below.
                val record = LogRecord()
                record.appId = logger.appId
                record.appVersion = logger.appVersion
                var languages: LanguageTagList? = null
                // The system locale list is turned into language tags once and cached on
                // UsageLogger; the class lock stops two runners from building the cache at the
                // same time, and later runs reuse it.
                synchronized(UsageLogger::class.java) {
                    languages = UsageLogger.cachedLanguages
                    if (languages == null) {
                        // Reads the system configuration rather than the app's own resources, so
                        // the tags follow the device's locale list.
                        val locales: LocaleList = Resources.getSystem().configuration.locales
                        val localeList = LocaleListHolder(PlatformLocales(locales))
                        // Starts with room for four tags and grows only when a fifth arrives.
                        var tags = arrayOfNulls<Any>(4)
                        var count = 0
                        var index = 0
                        while (index < localeList.size()) {
                            val locale: Locale = localeList.get(index)
                            LanguageSupport.shared
                            val tag: String = locale.toLanguageTag()
                            val newCount = count + 1
                            val length = tags.size
                            if (length < newCount) {
                                // Grow the tag array by half its size, at least to the needed size.
                                var newLength = length + (length shr 1) + 1
                                // For example, four slots full with count 4 gives newCount 5 and a
                                // new length of 4 + 2 + 1 = 7; the doubling of count's highest bit
                                // only applies if that sum is still short.
                                if (newLength < newCount) {
                                    val highestOneBit = Integer.highestOneBit(count)
                                    newLength = highestOneBit + highestOneBit
                                }
                                // A negative length means the sum overflowed Int, so the size is
                                // capped at Int.MAX_VALUE.
                                if (newLength < 0) {
                                    newLength = Int.MAX_VALUE
                                }
                                tags = Arrays.copyOf(tags, newLength)
                            }
                            tags[count] = tag
                            index++
                            count = newCount
                        }
                        LanguageTagLists.emptyIterator
                        // No locales give the shared EMPTY list instead of a new, empty one.
                        languages = if (count == 0) LanguageTagList.EMPTY else LanguageTagList(count, tags)
                        UsageLogger.cachedLanguages = languages
                    }
                }

                record.languages = languages
                record.enabled = true
                record.modelName = modelName
                record.sdkVersion = sdkVersion
                // Prefers the id from the finished task; if that task has not succeeded, the
                // provider is asked directly.
                record.instanceId =
                    if (logger.idTask.isSuccessful) logger.idTask.result as String? else logger.idProvider.fetch()
                record.level = 10
                record.options = logger.options
                event.second = record
                // The record travels in the event binding's second slot, set just above.
                logger.transport.send(event)
            }
            // Replays lifecycle calls on the callback up to the stage the state has reached, in
            // creation order: stage 3 gives onCreate, onStart and onResume, stage 5 adds onStop
            // and onDestroy, and stage 0 calls nothing.
            1 -> {
                val callback = this.primary as LifecycleCallback
                val state = this.secondary as GestureState
                if (state.stage > 0) {
                    // The saved bundle is looked up under the key held in tertiary; with no saved
                    // state onCreate receives null.
                    val saved: Bundle? = state.savedState as Bundle?
                    callback.onCreate(if (saved != null) saved.getBundle(this.tertiary as String?) else null)
                }

                if (state.stage >= 2) callback.onStart()
                if (state.stage >= 3) callback.onResume()
                if (state.stage >= 4) callback.onStop()
                if (state.stage >= 5) callback.onDestroy()
            }
            // Launches the provider flow work on the task's context plus the standard dispatcher;
            // if launching throws, the task is failed with that error instead of letting it escape
            // run().
            2 -> {
                val task = this.primary as CoroutineTask
                try {
                    TaskLauncher.launch(
                        task.context.plus(DispatchContexts.standard),
                        BackgroundTaskCoroutine(
                            this.secondary as ProviderFlow?,
                            task,
                            this.tertiary as ProviderRequest?,
                            null,
                            3
                        )
                    )
                } catch (e: Throwable) {
                    task.fail(e)
                }
            }
            // Applies a conditional property: a null attribute value removes it, any other value
            // sets it, both for the given metadata.
            3 -> {
                val metadata = this.secondary as AppMetadata?
                val engine: AnalyticsEngine = (this.tertiary as ServiceBinder).engine
                // The engine must be ready before any property change is made.
                engine.ensureReady()
                val property = this.primary as ConditionalProperty

                if (property.attribute.value() == null) {
                    engine.removeConditionalProperty(property, metadata)
                } else {
                    engine.setConditionalProperty(property, metadata)
                }
            }
            // Hands an event to the engine, first renaming filtered campaign events, then, when an
            // evaluator is loaded for the app, letting it edit the event or add new ones.
            4 -> {
                var event = this.primary as Event
                val metadata = this.secondary as AppMetadata
                val binder = this.tertiary as ServiceBinder
                val engine: AnalyticsEngine = binder.engine
                // A _cmp event whose _cis parameter is one of the two referrer sources is logged
                // as filtered and replaced by a _cmpx event with the same params, origin and
                // timestamp.
                if ("_cmp" == event.name) {
                    val params = event.params
                    if (params != null) {
                        val bundle: BaseBundle = params.bundle
                        if (bundle.size() != 0) {
                            val source = bundle.getString("_cis")
                            if ("referrer broadcast" == source || "referrer API" == source) {
                                engine.logger().info.logOne(event.toString(), "Event has been filtered ")
                                event = Event("_cmpx", params, event.origin, event.timestamp)
                            }
                        }
                    }
                }

                val eventName = event.name
                val config = engine.config
                val utils = engine.utils
                AnalyticsEngine.checkComponent(config)
                val appId = metadata.appId
                // An empty app id skips the lookup, so the event goes through unchanged in the
                // else branch below.
                val evaluator: e0_2? = if (TextUtils.isEmpty(appId)) null else config.evaluators.lookup(appId) as e0_2?
                if (evaluator != null) {
                    // The evaluator writes its outcome into this holder: first and second are
                    // compared to detect an edit, and third lists the events it created.
                    val result: ValueHolder = evaluator.c
                    var applied = false
                    try {
                        AnalyticsEngine.checkComponent(utils)
                        val map = AnalyticsUtils.toMap(event.params.toBundle(), true)
                        // The name is translated between the two name tables before evaluation; a
                        // name with no translation is passed on as is.
                        val translated = EventNames.translate(eventName, EventNames.sourceNames, EventNames.targetNames)
                        val name = translated ?: eventName
                        applied = evaluator.a(b_2(name, event.timestamp, map))
                    } catch (e: r0_2) {
                        engine.logger().error.logTwo(metadata.gmpAppId, eventName, "EES error. appId, eventName")
                    }

                    // When not applied, the event is handled once unchanged and any created events
                    // are ignored.
                    if (!applied) {
                        engine.logger().verbose.logOne(eventName, "EES was not applied to event")
                        engine.ensureReady()
                        engine.handleEvent(event, metadata)
                        return
                    }

                    // If the second copy differs from the first, the edited version is handled in
                    // place of the original; otherwise the original goes through.
                    if (!(result.second as b_2).equals(result.first as b_2?)) {
                        engine.logger().verbose.logOne(eventName, "EES edited event")
                        AnalyticsEngine.checkComponent(utils)
                        val edited = AnalyticsUtils.toEvent(result.second as b_2)
                        engine.ensureReady()
                        engine.handleEvent(edited, metadata)
                    } else {
                        engine.ensureReady()
                        engine.handleEvent(event, metadata)
                    }

                    // Events the evaluator created are handled after the main one, in list order,
                    // each with the same metadata.
                    if (!(result.third as ArrayList<*>).isEmpty()) {
                        val createdEvents = result.third as ArrayList<*>
                        val size = createdEvents.size
                        var index = 0
                        while (index < size) {
                            val created = createdEvents[index] as b_2
                            index++
                            engine.logger().verbose.logOne(created.a, "EES logging created event")
                            AnalyticsEngine.checkComponent(utils)
                            val createdEvent = AnalyticsUtils.toEvent(created)
                            engine.ensureReady()
                            engine.handleEvent(createdEvent, metadata)
                        }
                    }
                } else {
                    engine.logger().verbose.logOne(metadata.appId, "EES not loaded for")
                    engine.ensureReady()
                    engine.handleEvent(event, metadata)
                }
            }
            // Hands the event to the engine for the app named in tertiary, after making the engine
            // ready.
            5 -> {
                val binder = this.secondary as ServiceBinder
                binder.engine.ensureReady()
                binder.engine.handleEventForApp(this.primary as Event?, this.tertiary as String?)
            }
            // Mirrors kind 3 for user properties: a null value removes the property by name, any
            // other value sets it.
            6 -> {
                val metadata = this.secondary as AppMetadata?
                val engine: AnalyticsEngine = (this.tertiary as ServiceBinder).engine
                engine.ensureReady()
                val attribute = this.primary as UserAttribute

                if (attribute.value() == null) {
                    engine.removeUserProperty(attribute.name, metadata)
                } else {
                    engine.setUserProperty(attribute, metadata)
                }
            }
            // Applies an upload status reported for a queued batch. The row is looked up first;
            // status 1 deletes it, clears its destination's backoff and may promote a linked
            // signal row, while any other status raises the retry count, with status 3 also
            // starting or extending backoff.
            7 -> {
                val binder = this.primary as ServiceBinder
                val metadata = this.secondary as AppMetadata
                val uploadStatus = this.tertiary as UploadStatus
                val engine: AnalyticsEngine = binder.engine
                engine.ensureReady()
                val appId: String = metadata.appId
                Checks.notEmpty(appId)
                val backoff = engine.destinationBackoff
                // Must run on the engine's worker thread; the database assertions below check the
                // same before querying.
                engine.worker().checkOnThread()
                engine.checkState()
                val database = engine.database
                AnalyticsEngine.checkComponent(database)
                val rowId: Long = uploadStatus.rowId
                val signalRowId: Long = uploadStatus.signalRowId
                database.assertOnWorker()
                database.assertInitialized()
                var cursor: Cursor? = null
                var batch: QueuedBatch? = null

                try {
                    // Reads at most one row by rowId; the column order fixes the cursor indexes
                    // used below, from 1 for app_id and 2 for the batch blob through 9 for the
                    // last upload timestamp.
                    cursor = database.writableDatabase().query(
                        "upload_queue",
                        arrayOf(
                            "rowId",
                            "app_id",
                            "measurement_batch",
                            "upload_uri",
                            "upload_headers",
                            "upload_type",
                            "retry_count",
                            "creation_timestamp",
                            "associated_row_id",
                            "last_upload_timestamp"
                        ),
                        "rowId=?",
                        arrayOf(rowId.toString()),
                        null,
                        null,
                        null,
                        "1"
                    )
                    if (cursor.moveToFirst()) {
                        // A row with an empty app id fails Checks.notEmpty.
                        val batchAppId: String = cursor.getString(1)
                        Checks.notEmpty(batchAppId)
                        batch = database.createQueuedBatch(
                            batchAppId,
                            rowId,
                            cursor.getBlob(2),
                            cursor.getString(3),
                            cursor.getString(4),
                            cursor.getInt(5),
                            cursor.getInt(6),
                            cursor.getLong(7),
                            cursor.getLong(8),
                            cursor.getLong(9)
                        )
                    }
                } catch (e: SQLiteException) {
                    val log = (database.component as AnalyticsComponent).log
                    AnalyticsComponent.ensureLogger(log)
                    // A query error is logged and leaves batch null, so the status is dropped with
                    // the warning below.
                    log.error.logTwo(rowId, e, "Error to querying MeasurementBatch from upload_queue. rowId")
                } finally {
                    // Closed on every path, including when no row matched or the query failed.
                    cursor?.close()
                }

                if (batch == null) {
                    engine.logger().warn.logTwo(appId, rowId, "[sgtm] Queued batch doesn't exist. appId, rowId")
                } else {
                    val destination = batch.destination
                    val status: Int = uploadStatus.status
                    // Status 1 is the successful client upload, per the log message below.
                    if (status == 1) {
                        // Success lifts any backoff held for this destination.
                        if (backoff.containsKey(destination)) {
                            backoff.remove(destination)
                        }

                        val batchDatabase = engine.database
                        AnalyticsEngine.checkComponent(batchDatabase)
                        batchDatabase.deleteQueuedBatch(rowId)
                        engine.logger().verbose.logTwo(
                            appId,
                            rowId,
                            "[sgtm] queued batch deleted after successful client upload. appId, rowId"
                        )
                        // A positive signal row id names a second pending row; it is switched to
                        // upload type 1 with a fresh creation time, but only if it still belongs
                        // to this app and has upload type 4.
                        if (signalRowId > 0L) {
                            val signalDatabase = engine.database
                            AnalyticsEngine.checkComponent(signalDatabase)
                            val component = signalDatabase.component as AnalyticsComponent
                            signalDatabase.assertOnWorker()
                            signalDatabase.assertInitialized()
                            val values = ContentValues()
                            values.put("upload_type", 1)
                            val log = component.log
                            values.put("creation_timestamp", System.currentTimeMillis())
                            try {
                                // Anything other than exactly one updated row is only warned
                                // about; the pending signals are still processed afterwards.
                                if (signalDatabase.writableDatabase().update(
                                        "upload_queue",
                                        values,
                                        "rowid=? AND app_id=? AND upload_type=?",
                                        arrayOf(signalRowId.toString(), appId, 4.toString())
                                    ) != 1
                                ) {
                                    AnalyticsComponent.ensureLogger(log)
                                    log.warn.logTwo(appId, signalRowId, "Google Signal pending batch not updated. appId, rowId")
                                }
                            } catch (e: SQLiteException) {
                                AnalyticsComponent.ensureLogger(log)
                                log.error.logThree(
                                    "Failed to update google Signal pending batch. appid, rowId",
                                    appId,
                                    signalRowId,
                                    e
                                )
                                // A SQLite error is rethrown after logging, so run() fails and the
                                // pending signals for this app are not processed.
                                throw e
                            }

                            engine.logger().verbose.logTwo(
                                appId,
                                signalRowId,
                                "[sgtm] queued Google Signal batch updated. appId, signalRowId"
                            )
                            engine.processPendingSignals(appId)
                        }
                    } else {
                        // Every non-success status increments the batch retry count below; only
                        // status 3 also touches backoff.
                        if (status == 3) {
                            var state = backoff[destination] as BackoffState?
                            if (state == null) {
                                state = BackoffState(engine)
                                backoff.put(destination, state)
                            } else {
                                state.retryCount++
                                state.nextRetryAt = state.computeNextRetryAt()
                            }

                            engine.clock()
                            val currentTimeMillis = System.currentTimeMillis()
                            // Logged in whole seconds: a next retry 90500 ms ahead prints 90.
                            val delay = state.nextRetryAt - currentTimeMillis
                            engine.logger().verbose.logThree(
                                "[sgtm] Putting sGTM server in backoff mode. appId, destination, nextRetryInSeconds",
                                appId,
                                destination,
                                delay / 1000L
                            )
                        }

                        val retryDatabase = engine.database
                        AnalyticsEngine.checkComponent(retryDatabase)
                        val failedRowId: Long = uploadStatus.rowId
                        retryDatabase.incrementRetryCount(failedRowId)
                        engine.logger().verbose.logTwo(
                            appId,
                            failedRowId,
                            "[sgtm] increased batch retry count after failed client upload. appId, rowId"
                        )
                    }
                }
            }
            // Fetches the app instance id into the shared reference for a thread that waits on it.
            8 -> {
                val reference = this.primary as AtomicReference<Any?>
                // Holding the reference's monitor is required for notify() in the finally block,
                // and the waiter cannot read the reference while it is being updated.
                synchronized(reference) {
                    try {
                        val service = this.tertiary as AnalyticsService
                        val component = service.component as AnalyticsComponent
                        val prefs = component.prefs
                        AnalyticsComponent.ensureInitialized(prefs)
                        if (!prefs.consent().isGranted(ConsentType.ANALYTICS_STORAGE)) {
                            val log = component.log
                            AnalyticsComponent.ensureLogger(log)
                            log.debug.log("Analytics storage consent denied; will not get app instance id")
                            val tracker = (service.component as AnalyticsComponent).tracker
                            AnalyticsComponent.ensureActive(tracker)
                            tracker.appInstanceId.set(null)
                            val currentPrefs = component.prefs
                            AnalyticsComponent.ensureInitialized(currentPrefs)
                            currentPrefs.instanceId.save(null)
                            // A denial stores null so the waiter wakes with an explicit empty
                            // answer.
                            reference.set(null)
                        } else {
                            val remote = service.remote
                            if (remote != null) {
                                // The remote's answer, null included, replaces the reference's
                                // value.
                                reference.set(remote.getAppInstanceId(this.secondary as AppMetadata?))
                                val instanceId = reference.get() as String?
                                if (instanceId != null) {
                                    val tracker = (service.component as AnalyticsComponent).tracker
                                    AnalyticsComponent.ensureActive(tracker)
                                    tracker.appInstanceId.set(instanceId)
                                    val currentPrefs = component.prefs
                                    AnalyticsComponent.ensureInitialized(currentPrefs)
                                    currentPrefs.instanceId.save(instanceId)
                                }

                                service.onRemoteCallDone()
                            } else {
                                // With no remote the reference keeps whatever value it already
                                // had.
                                val log = component.log
                                AnalyticsComponent.ensureLogger(log)
                                log.error.log("Failed to get app instance id")
                            }
                        }
                    } catch (e: RemoteException) {
                        val log = ((this.tertiary as AnalyticsService).component as AnalyticsComponent).log
                        AnalyticsComponent.ensureLogger(log)
                        log.error.logOne(e, "Failed to get app instance id")
                    } finally {
                        // Wake up the thread waiting for the app instance id.
                        (reference as Object).notify()
                    }
                }
            }
            // Same lookup as kind 8, answered through a listener instead of a shared reference.
            9 -> {
                fetchAppInstanceId()
            }
            // Forwards an upload status to the remote service; without a bound remote the status
            // is dropped with an error log, and a RemoteException is logged with the row id.
            10 -> {
                val service = this.primary as AnalyticsService
                val metadata = this.secondary as AppMetadata?
                val uploadStatus = this.tertiary as UploadStatus
                val component = service.component as AnalyticsComponent
                val remote = service.remote

                if (remote == null) {
                    val log = component.log
                    AnalyticsComponent.ensureLogger(log)
                    log.error.log("[sgtm] Discarding data. Failed to update batch upload status.")
                } else {
                    try {
                        remote.updateUploadStatus(metadata, uploadStatus)
                        service.onRemoteCallDone()
                    } catch (e: RemoteException) {
                        val log = component.log
                        AnalyticsComponent.ensureLogger(log)
                        log.error.logTwo(
                            uploadStatus.rowId,
                            e,
                            "[sgtm] Failed to update batch upload status, rowId, exception"
                        )
                    }
                }
            }
            // Logs and then finishes the job with its parameters once the last upload request has
            // been processed.
            11 -> {
                val jobHelper = this.primary as JobHelper
                val log = this.secondary as AnalyticsLog
                val params = this.tertiary as JobParameters?
                log.verbose.log("AppMeasurementJobService processed last upload request.")
                (jobHelper.service as AppMeasurementJobServiceProvider).finishJob(params)
            }
            // Enables or disables four constraint proxy receivers from boolean extras, each
            // treated as false when absent.
            12 -> {
                val pendingResult = this.tertiary as BroadcastReceiver.PendingResult
                val context = this.secondary as Context?
                val intent = this.primary as Intent

                try {
                    val batteryNotLow: Boolean = intent.getBooleanExtra("KEY_BATTERY_NOT_LOW_PROXY_ENABLED", false)
                    val batteryCharging: Boolean = intent.getBooleanExtra("KEY_BATTERY_CHARGING_PROXY_ENABLED", false)
                    val storageNotLow: Boolean = intent.getBooleanExtra("KEY_STORAGE_NOT_LOW_PROXY_ENABLED", false)
                    val networkState: Boolean = intent.getBooleanExtra("KEY_NETWORK_STATE_PROXY_ENABLED", false)

                    val message: String =
                        "Updating proxies: (BatteryNotLowProxy (" + batteryNotLow + "), BatteryChargingProxy (" +
                            batteryCharging + "), StorageNotLowProxy (" + storageNotLow + "), NetworkStateProxy (" +
                            networkState + "), "

                    WorkLogger.get().debug(ConstraintProxyUpdateReceiver.TAG, message)
                    ComponentStates.setEnabled(context, ConstraintProxy.BatteryNotLowProxy::class.java, batteryNotLow)
                    ComponentStates.setEnabled(context, ConstraintProxy.BatteryChargingProxy::class.java, batteryCharging)
                    ComponentStates.setEnabled(context, ConstraintProxy.StorageNotLowProxy::class.java, storageNotLow)
                    ComponentStates.setEnabled(context, ConstraintProxy.NetworkStateProxy::class.java, networkState)
                } finally {
                    // finish() runs even if a toggle throws, so the broadcast's pending result is
                    // always released.
                    pendingResult.finish()
                }
            }
            // Runs the callable and posts its result, with the consumer, onto the handler's
            // thread.
            13 -> {
                var result: Any? = null
                try {
                    result = (this.primary as ReplyCallable).call()
                } catch (e: Exception) {
                    // A failed call is delivered as a null result.
                }
                // The consumer may be null; it is passed to DeferredCall unchanged.
                val consumer = this.secondary as ReplyConsumer?
                (this.tertiary as Handler).post(DeferredCall(consumer, 4, result))
            }
            14 -> {
                // The view is prepared with the binding first, then the animator is started.
                ViewTransitions.prepare(this.primary as View?, this.secondary as ItemViewBinding?)
                (this.tertiary as ValueAnimator).start()
            }
            // Deletes the source texture's GL name through the stored surface, then marks the
            // target texture as having no id and not uploaded.
            15 -> {
                val gl: GL10 = this.secondary as GlSurface
                // Deletes one texture name, the first entry of the source's id array.
                gl.glDeleteTextures(1, (this.tertiary as TextureHandle).textureIds, 0)
                val texture = this.primary as TextureHandle
                texture.textureIds[0] = 0
                // With the surface reference cleared, running this instance a second time fails
                // the cast above.
                this.secondary = null
                (this.primary as TextureHandle).uploaded = false
            }
            16 -> {
                // Passes the stored connection, binding and dispatcher to the product details
                // handler as they are, nulls included.
                BillingConnection.handleProductDetails(
                    primary as BillingConnection?,
                    secondary as ActivityPanoramaBinding?,
                    tertiary as ProductDetailsDispatcher?,
                )
            }
            17 -> {
                // Passes the stored connection, consume parameters and third argument to the
                // consume handler as they are.
                BillingConnection.handleConsume(
                    primary as BillingConnection?,
                    secondary as ConsumeParams?,
                    tertiary as com.google.gson.internal.b_2?,
                )
            }
            18 -> {
                // Runs the stored action against the stored handlers.
                runActions()
            }
            else -> {
                // Reports the form's load outcome on the header's handler, then, unless the status
                // code is 2, builds a consent form from the loader's cached resources and posts it
                // to the main thread.
                val headerViews = this.primary as AlbumHeaderViews
                val formError = this.secondary as FormError?
                val loadStatus = this.tertiary as LoadStatus

                // The error, possibly null, is posted first regardless of the status code.
                val callback = CallbackRunnable(7, formError)
                (headerViews.first as Handler).post(callback)
                if (loadStatus.code != 2) {
                    val loader = headerViews.fourth as FormLoader
                    val resources = loader.resources.get() as FormResources?
                    if (resources == null) {
                        Log.e(
                            "UserMessagingPlatform",
                            "Failed to load and cache a form due to null consent form resources."
                        )
                    } else {
                        val binding = loader.componentFactory.create() as ActivityPanoramaBinding
                        val parent = binding.first as AlbumHeaderViews
                        val parentHolder = parent.first as InstanceHolder
                        // One cached base provider is shared by the pair factory and both
                        // composite factories below, so they work from the same instance.
                        val baseProvider = CachedProvider.of(ActivityPanoramaBinding(15, parentHolder))
                        val resourcesHolder = InstanceHolder(resources)
                        val builder = ComponentBuilder(24, false)
                        val sharedHolder = parent.first as InstanceHolder
                        val fifthProvider = parent.fifth as CachedProvider
                        val options = parent.sixth as ConsentOptions
                        val secondProvider = parent.second as CachedProvider
                        val factory = CompositeFactory(
                            sharedHolder,
                            baseProvider,
                            fifthProvider,
                            options,
                            builder,
                            secondProvider,
                            11
                        )
                        val pairFactory = PairFactory(baseProvider, factory, 17, false)
                        val thirdProvider = parent.third as CachedProvider
                        val formProvider = CachedProvider.of(
                            CompositeFactory(
                                sharedHolder,
                                thirdProvider,
                                baseProvider,
                                secondProvider,
                                resourcesHolder,
                                pairFactory,
                                10
                            )
                        )
                        // A builder that already holds a provider is rejected with
                        // IllegalStateException rather than overwritten.
                        if (builder.provider != null) {
                            throw IllegalStateException()
                        }
                        builder.provider = formProvider
                        val form = builder.build() as ConsentFormComponent
                        // Marked as preloaded before it is posted to the loader on the main
                        // thread.
                        form.preloaded = true
                        MainThread.handler.post(DeferredCall(loader, 15, form))
                    }
                }
            }
        }
    }
}
