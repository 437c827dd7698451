/*
 * Runs one of many unrelated tasks chosen by kind, reading its inputs from three untyped slots
 * cast to what that kind needs. The kinds update media-period tracking, forward calls to SDK
 * static helpers, load a user agent or emoji font, complete a Completer, finish, start or look up
 * WorkManager work, sync a surface, and schedule a transport event. Only the four-argument
 * constructor fills callback, so scheduling outcomes reach a callback only when the task was built
 * through it. A wrong pairing of kind and slot types fails on the first cast.
 */
package app.dispatch

import app.media.AdsFlags
import app.media.FontConfigFactory
import app.media.LoaderCallback
import android.app.Activity
import android.content.Context
import android.database.Cursor
import android.os.Handler
import android.os.Looper
import android.util.Pair
import android.view.SurfaceView
import android.view.View
import android.webkit.WebSettings
import android.widget.FrameLayout
import androidx.work.impl.WorkDatabase
import androidx.work.impl.WorkDatabase_Impl
import app.tasks.WorkSpecs
import com.google.android.gms.internal.ads.jr1
import com.google.android.gms.internal.ads.s00
import com.ironsource.B9
import com.ironsource.E9
import com.ironsource.Mb
import com.ironsource.Na
import com.ironsource.Q1
import com.ironsource.Ud
import com.ironsource.X2
import com.ironsource.cb_2
import com.ironsource.d3_2
import com.ironsource.e2_2
import com.ironsource.f8_2
import com.ironsource.i5_2
import com.ironsource.mediationsdk.ads.nativead.AdapterNativeAdData
import com.ironsource.mediationsdk.adunit.adapter.internal.nativead.AdapterNativeAdViewBinder
import com.ironsource.mediationsdk.impressionData.ImpressionData
import com.ironsource.mediationsdk.impressionData.ImpressionDataListener
import com.ironsource.pa_2
import com.ironsource.xh_2
import com.ironsource.y2_2
import com.unity3d.ironsourceads.InitListener
import com.unity3d.ironsourceads.InitRequest
import com.unity3d.mediation.LevelPlayAdError
import com.unity3d.mediation.LevelPlayAdInfo
import com.unity3d.mediation.LevelPlayInitListener
import com.unity3d.mediation.LevelPlayInitRequest
import java.util.concurrent.ExecutionException
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.atomic.AtomicBoolean
import y6.MediaPeriodQueueTracker

class TaskRunnable(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val kind: Int,
) : Runnable {

    /**
     * Always builds kind 17; the argument order matches the casts in that branch.
     */
    constructor(cancelled: AtomicBoolean, completer: w.Completer, block: () -> Any?) :
        this(cancelled, completer, block, 17)

    /** The schedule callback of kind 22, told of the outcome. */
    private var callback: p2.ScheduleCallback? = null

    /**
     * Kind 22 reaches the final branch, with the event stored as third and the callback kept.
     */
    constructor(
        scheduler: y7.DefaultScheduler,
        context: t7.TransportContext,
        callback: p2.ScheduleCallback,
        event: t7.EventInternal,
    ) : this(scheduler, context, event, 22) {
        // The assignment runs after the primary constructor, so every other constructor leaves
        // callback null and the calls below skip it.
        this.callback = callback
    }

    @Suppress("UNCHECKED_CAST")
    override fun run() {
        when (kind) {
            // Kind 0 freezes a copy of the built queue; when that queue is not empty, its first
            // entry becomes the playing period and the reading period is required to be non-null.
            0 -> {
                val handler = first as PlaybackEventHandler
                val builder = second as sa.ListBuilder
                val readingPeriod = third as h2.MediaPeriodId?
                val collector = handler.analyticsCollector as b2.AnalyticsCollector
                val queue = builder.build()
                val tracker = collector.queueTracker
                val player = collector.player!!
                tracker.mediaPeriodQueue = sa.FrozenList.copyOf(queue)
                if (!queue.isEmpty()) {
                    // For a queue [A, B], A becomes the playing period.
                    tracker.playingMediaPeriod = queue[0] as h2.MediaPeriodId
                    tracker.readingMediaPeriod = readingPeriod!!
                }
                // The current player period is found in the queue only when none is set yet; an
                // existing value is kept.
                if (tracker.currentPlayerMediaPeriod == null) {
                    tracker.currentPlayerMediaPeriod = MediaPeriodQueueTracker.findCurrentPlayerMediaPeriodInQueue(
                        player,
                        tracker.mediaPeriodQueue as sa.FrozenList,
                        tracker.playingMediaPeriod as h2.MediaPeriodId?,
                        tracker.period as t1.Period
                    )
                }
                // The player must be non-null and a PlayerImpl, or this kind throws.
                tracker.updateMediaPeriodTimelines((player as PlayerImpl).getCurrentTimeline())
            }

            1 -> {
                val forwarder = first as MediaSourceEventForwarder
                // The pair holds the window index as an Int and an optional media period id.
                val event = second as Pair<*, *>
                (forwarder.owner.eventListener as b2.AnalyticsCollector).onMediaEvent(
                    event.first as Int,
                    event.second as h2.MediaPeriodId?,
                    third as jr1?
                )
            }

            // Kinds 2 to 13 each pass the three slots, cast to nullable types, straight to one
            // static method, with no other logic here.
            2 -> E9.d(first as InitRequest?, second as Context?, third as InitListener?)

            3 -> Mb.Q(first as Mb?, second as AdapterNativeAdData?, third as AdapterNativeAdViewBinder?)

            4 -> Na.f(first as Activity?, second as Na?, third as String?)

            5 -> Na.h(first as Na?, second as LevelPlayAdError?, third as LevelPlayAdInfo?)

            6 -> Q1.c.b(first as Q1?, second as String?, third as Q1.d_2?)

            7 -> X2.a.b(first as X2?, second as View?, third as View?)

            8 -> cb_2.d(first as Context?, second as LevelPlayInitRequest?, third as LevelPlayInitListener?)

            9 -> cb_2.a.b(first as LevelPlayInitListener?, second as i5_2?, third as Ud?)

            10 -> d3_2.c(first as d3_2?, second as B9?, third as f8_2?)

            11 -> e2_2.b(first as e2_2?, second as ImpressionDataListener?, third as ImpressionData?)

            12 -> pa_2.m(first as LevelPlayAdInfo?, second as LevelPlayAdError?, third as pa_2?)

            13 -> y2_2.K(first as y2_2?, second as View?, third as FrameLayout.LayoutParams?)

            // Kind 14 initializes AdsFlags first. With the background flag on, the config and a
            // result runnable are submitted off this thread; otherwise the default user agent is
            // read here when the config asks for it, and the listener is reached through the main
            // looper.
            14 -> {
                val config = first as c6.UserAgentConfig
                val listener = second as s00?
                AdsFlags.initialize()
                if (g5.AdsFeatureFlags.BACKGROUND_USER_AGENT.isEnabled()) {
                    g5.BackgroundTasks.INSTANCE.submit(config, ResultRunnable(18, listener))
                } else {
                    if (config.loadUserAgent) {
                        WebSettings.getDefaultUserAgent((third as Context).applicationContext)
                    }
                    Handler(Looper.getMainLooper()).post(MainThreadRunnable(12, listener))
                }
            }

            // Kind 15 treats a missing font config like any other failure: the catch reports it to
            // the callback and shuts down the executor.
            15 -> {
                val initializer = first as e2.FontInitializer
                val callback = second as LoaderCallback
                val executor = third as ThreadPoolExecutor
                try {
                    val config = FontConfigFactory.create(initializer.context)
                        ?: throw RuntimeException("EmojiCompat font provider not available on this device.")
                    val loader = config.b as h1.FontMetadataLoader
                    // The executor is set under the loader's own lock before load is called.
                    synchronized(loader.lock) {
                        loader.executor = executor
                    }
                    (config.b as h1.MetadataLoader).load(h1.LoaderCallbackWrapper(callback, executor))
                } catch (e: Throwable) {
                    callback.onFailed(e)
                    executor.shutdown()
                }
            }

            // Kinds 16 and 17 run the same steps. The block runs only if the flag is still false
            // at that moment; its result or any thrown error goes to the completer, and a
            // cancelled task leaves the completer untouched.
            16 -> {
                val cancelled = first as AtomicBoolean
                val completer = second as w.Completer
                val block = third as () -> Any?
                if (!cancelled.get()) {
                    try {
                        completer.set(block())
                    } catch (e: Throwable) {
                        completer.setException(e)
                    }
                }
            }

            17 -> {
                val cancelled = first as AtomicBoolean
                val completer = second as w.Completer
                val block = third as () -> Any?
                if (!cancelled.get()) {
                    try {
                        completer.set(block())
                    } catch (e: Throwable) {
                        completer.setException(e)
                    }
                }
            }

            // Kind 18 blocks on the future for the worker's Boolean result.
            18 -> {
                val processor = first as i5.WorkProcessor
                val future = second as w.SafeFuture
                val wrapper = third as i5.WorkerWrapper
                // reschedule stays true when the result cannot be read
                var reschedule = true
                try {
                    reschedule = future.delegate.get() as Boolean
                } catch (e: InterruptedException) {
                } catch (e: ExecutionException) {
                }
                synchronized(processor.lock) {
                    val id = WorkSpecs.generationalId(wrapper.workSpec)
                    val workSpecId = id.workSpecId
                    // The identity check removes the entry only if it still holds this same
                    // wrapper, so a different wrapper registered under the same id stays.
                    if (processor.findWorker(workSpecId) === wrapper) {
                        processor.removeWorker(workSpecId)
                    }
                    app.tags.WorkLogger.get().debug(
                        i5.WorkProcessor.TAG,
                        i5.WorkProcessor::class.java.simpleName + " " + workSpecId + " executed; reschedule = " + reschedule
                    )
                    // Listeners are told the id and reschedule flag while the processor lock is
                    // still held.
                    for (listener in processor.outerListeners) {
                        (listener as i5.ExecutionListener).onExecuted(id, reschedule)
                    }
                }
            }

            // Kind 19 hands the token and runtime extras to the processor's startWork.
            19 -> {
                val task = first as q5.StartWorkTask
                (task.processor as i5.WorkProcessor).startWork(
                    second as i5.StartStopToken?,
                    third as t8.RuntimeExtras?
                )
            }

            // Kind 20 collects, from the work database, the ids of work specs tied to the given
            // name.
            20 -> {
                val database = first as WorkDatabase
                val name = second as String?
                val workManager = third as i5.WorkManagerInstance?
                val dao = database.B()
                // The 1 is the query's argument count, matching the single bindString below.
                val query = i4.SqlQuery.acquire(
                    1,
                    "SELECT id FROM workspec WHERE state NOT IN (2, 3, 5) AND id IN (SELECT work_spec_id FROM workname WHERE name=?)"
                )
                query.bindString(1, name)
                val db: i4.SqlDatabase = dao.database as WorkDatabase_Impl
                db.assertNotSuspendingTransaction()
                val cursor: Cursor = app.tasks.DbUtil.query(db, query)
                val ids: ArrayList<String>
                try {
                    ids = ArrayList(cursor.count)
                    while (cursor.moveToNext()) {
                        ids.add(cursor.getString(0))
                    }
                } finally {
                    // The cursor and query are released even if reading fails, and only then is
                    // setRunning called on each collected id.
                    cursor.close()
                    query.release()
                }
                for (workSpecId in ids) {
                    r5.WorkRunnables.setRunning(workManager, workSpecId)
                }
            }

            // Kind 21 acts only when the view has a root surface control; otherwise nothing runs,
            // including the view task.
            21 -> {
                val syncer = first as app.content.SurfaceSyncer
                val surfaceView = second as SurfaceView
                val rootSurfaceControl = surfaceView.rootSurfaceControl
                if (rootSurfaceControl != null) {
                    val group = t0.SurfaceSyncHelper.newGroup()
                    // The new group is stored on the syncer before the surface is added, and
                    // checkState requires that add to succeed.
                    syncer.syncGroup = group
                    w1.Checks.checkState(group.add(rootSurfaceControl, xh_2(2)))
                    (third as u9.ViewTask).run()
                    // The view task runs first, and the transaction is then applied on the next
                    // draw.
                    t0.SurfaceControlCompat.applyTransactionOnDraw(
                        rootSurfaceControl,
                        t0.TransactionFactory.newTransaction()
                    )
                }
            }

            else -> {
                // This branch runs for kind 22 and for any other kind not listed; only kind 22 has
                // a callback.
                val scheduler = first as y7.DefaultScheduler
                val context = second as t7.TransportContext
                val backendName = context.backendName
                val event = third as t7.EventInternal?
                val logger = y7.DefaultScheduler.LOGGER
                try {
                    val backend = scheduler.backendRegistry.get(backendName)
                    // For an unregistered backend the event is dropped after the warning, and the
                    // callback gets the error.
                    if (backend == null) {
                        val message = "Transport backend '" + backendName + "' is not registered"
                        logger.warning(message)
                        callback?.onSchedule(IllegalArgumentException(message))
                    } else {
                        // The backend decorates the event, the store persists it inside its
                        // critical section, and only after that returns is the callback given null
                        // as success.
                        val decorated = (backend as r7.DecoratingBackend).decorate(event)
                        val guard = scheduler.guard
                        val section = a8.PersistEventSection(scheduler, context, decorated)
                        (guard as a8.EventStore).runCriticalSection(section)
                        callback?.onSchedule(null)
                    }
                } catch (e: Exception) {
                    // Exceptions are logged and handed to the callback, not rethrown, so a failed
                    // schedule does not escape run.
                    logger.warning("Error scheduling event " + e.message)
                    callback?.onSchedule(e)
                }
            }
        }
    }
}
