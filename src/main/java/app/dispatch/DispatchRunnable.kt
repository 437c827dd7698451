/*
 * Wraps a target, an argument and an integer kind in one Runnable. Its run() casts both objects to
 * the types that kind expects and performs a single action on them, so many small callbacks can be
 * posted to handlers and executors through one class. The caller must pair each kind with matching
 * target and argument types. A mismatch fails with a ClassCastException when run() executes, not
 * at construction. Kinds 0 through 28 each pick their own branch, and every other value falls into
 * a last branch that reports decoder counters for the current period with event code 1020.
 */
package app.dispatch

import android.content.Context
import android.graphics.Typeface
import android.media.metrics.NetworkEvent
import android.media.metrics.PlaybackErrorEvent
import android.media.metrics.PlaybackMetrics
import android.media.metrics.PlaybackStateEvent
import android.media.metrics.TrackChangeEvent
import android.os.StrictMode
import android.view.View
import androidx.activity.ComponentActivity
import androidx.work.impl.StartStopToken
import androidx.work.impl.model.WorkGenerationalId
import app.ads3.FullScreenCallback
import app.ads3.InterstitialHelper
import androidx.webkit.WebViewStartUpResult
import app.analytics.EventCallback
import app.analytics.PlayerController
import app.async.BoundaryAdapter
import app.audio.AudioRenderer
import app.audio.AudioTrackConfig
import app.audio.DispatchTask
import app.audio.EventDispatcher
import androidx.activity.OnBackPressedDispatcher
import app.backnav.BackObserver
import app.callback.OnSelectionChange
import androidx.media3.common.Timeline
import app.common.VideoSize
import app.components.LateProvider
import app.components.LazySetProvider
import app.dispatch2.MultiRoleDelegate
import app.executor.SerialQueue
import app.extractor.SeekMap
import app.fonts.TypefaceCallback
import app.inject.ValueProvider
import app.media.ContextUtils
import androidx.media3.exoplayer.source.MediaSource
import app.source.ProgressivePeriod
import app.tasks.PrefsHelper
import app.threads.PriorityThreadFactory
import app.threads.TaskFuture
import app.transition.TagConfig
import app.util.Checks
import androidx.core.util.Consumer
import app.video.VideoSink
import app.work.TaskExecutor
import app.workexec.ExecutionListener
import app.workexec.ExecutionTracker
import app.workmodel.VideoListenerHolder
import app.workmodel.WorkLauncher
import com.google.android.gms.internal.ads.ap
import com.google.android.gms.internal.ads.s00
import com.ironsource.environment.thread.IronSourceThreadManager
import java.util.Arrays
import java.util.concurrent.Callable
import java.util.concurrent.CountDownLatch

class DispatchRunnable : Runnable {

	/**
	 * Selects the branch in run(); any value outside 0 to 28 takes the final branch, which expects
	 * an EventDispatcher target and DecoderCounters argument.
	 */
	@JvmField val kind: Int
	@JvmField val target: Any?
	@JvmField val argument: Any?

	constructor(target: Any?, kind: Int, argument: Any?) {
		this.kind = kind
		this.target = target
		this.argument = argument
	}

	/**
	 * Calls onExecuted(workId, false) on every listener registered with the tracker. Holding
	 * tracker.lock for the whole loop keeps the iteration consistent with any other code that
	 * changes the listener collection under the same lock.
	 */
	private fun dispatchToListeners() {
		val tracker = target as ExecutionTracker
		val workId = argument as WorkGenerationalId
		synchronized(tracker.lock) { for (listener in tracker.listeners) { (listener as ExecutionListener).onExecuted(workId, false); } }
	}

	override fun run() {
		when (kind) {
			// Subtracts this update's acknowledged operations from the pending count and records
			// any discontinuity, but applies nothing until the count reaches zero. For example, 3
			// pending minus 2 leaves 1, so it waits for a later update. Once applied, it does
			// three things. A switch from a non-empty to an empty timeline resets the masking
			// window to -1 and 0 ms. A non-empty timeline's child timelines are copied into the
			// holders, and checkState demands equal counts. A discontinuity is reported only when
			// one is pending and the period or requested position changed. Its position is the
			// period's window offset plus the requested position for non-ad periods, the requested
			// position for ad periods, or a fixed constant when there is none.
			0 -> { val player = target as PlayerImpl; val update = argument as PlaybackInfoUpdate; player.pendingOperationAcks -= update.operationAcks; val remaining = player.pendingOperationAcks; if (update.hasPositionDiscontinuity) { player.pendingDiscontinuityReason = update.discontinuityReason; player.pendingDiscontinuity = true; }; if (remaining == 0) { val newTimeline = (update.playbackInfo as PlaybackInfo).timeline; if (!player.playbackInfo.timeline.isEmpty() && newTimeline.isEmpty()) { player.maskingWindowIndex = -1; player.maskingWindowPositionMs = 0L; }; if (!newTimeline.isEmpty()) { val list = Arrays.asList(*(newTimeline as PlaylistTimeline).timelines); Checks.checkState(list.size == player.mediaSourceHolders.size); for (index in 0 until list.size) { (player.mediaSourceHolders[index] as DataStore).timeline = list[index] as Timeline; }; }; val pending = player.pendingDiscontinuity; val positionDiscontinuity = if (pending) { if (((update.playbackInfo as PlaybackInfo).periodId != player.playbackInfo.periodId) || ((update.playbackInfo as PlaybackInfo).requestedContentPositionUs != player.playbackInfo.positionUs)) { true } else { false } } else { false }; val discontinuityPositionUs = if (positionDiscontinuity && !newTimeline.isEmpty() && ((update.playbackInfo as PlaybackInfo).periodId.isAd() == false)) { val info = update.playbackInfo as PlaybackInfo; val periodId = info.periodId; val requestedPositionUs = info.requestedContentPositionUs; val periodUid = periodId.periodUid; val period = player.period; newTimeline.getPeriodByUid(periodUid, period); period.positionInWindowUs + requestedPositionUs; } else if (positionDiscontinuity) { (update.playbackInfo as PlaybackInfo).requestedContentPositionUs; } else { -9223372036854775807L; }; player.pendingDiscontinuity = false; player.updatePlaybackInfo(update.playbackInfo as PlaybackInfo, 1, positionDiscontinuity, player.pendingDiscontinuityReason, discontinuityPositionUs, -1, false); } }
			1 -> { val context = target as Context; val message = argument as String; ContextUtils.showToast(context, message) }
			// Kinds 2 through 6 each hand one android.media.metrics object to the controller's
			// playbackSession, with one report method per type.
			2 -> { val controller = target as PlayerController; val event = argument as TrackChangeEvent; controller.playbackSession.reportTrackChangeEvent(event); }
			3 -> { val controller = target as PlayerController; val event = argument as NetworkEvent; controller.playbackSession.reportNetworkEvent(event); }
			4 -> { val controller = target as PlayerController; val event = argument as PlaybackErrorEvent; controller.playbackSession.reportPlaybackErrorEvent(event); }
			5 -> { val controller = target as PlayerController; val metrics = argument as PlaybackMetrics; controller.playbackSession.reportPlaybackMetrics(metrics); }
			6 -> { val controller = target as PlayerController; val event = argument as PlaybackStateEvent; controller.playbackSession.reportPlaybackStateEvent(event); }
			// Adds a BackObserver built from the dispatcher and the activity to the activity's
			// lifecycle, so the observer receives that activity's lifecycle callbacks.
			7 -> { val activity = target as ComponentActivity; val dispatcher = argument as OnBackPressedDispatcher; activity.lifecycle.addObserver(BackObserver(dispatcher, 0, activity)); }
			// A tag id of -1 skips its step. Otherwise every view is first stamped with
			// System.nanoTime() under timestampTagId, and then clearTagId is set to null on every
			// view.
			8 -> { val config = target as TagConfig; val views = argument as Array<View>; if (config.timestampTagId != -1) { for (view in views) { view.setTag(config.timestampTagId, System.nanoTime()); } }; if (config.clearTagId != -1) { for (view in views) { view.setTag(config.clearTagId, null) } } }
			// Enters and leaves the counters' monitor, then sends an analytics event with code
			// 1013 for the current period id. The final branch follows the same pattern with code
			// 1020 and a CountersEvent.
			9 -> { val dispatcher = target as EventDispatcher; synchronized(argument as DecoderCounters) {}; val listener = dispatcher.listener; val analytics = listener.player.analyticsCollector; analytics.sendEvent(analytics.eventTimeFor(analytics.periodTracker.currentPeriodId as MediaSource.MediaPeriodId), 1013, EventCallback(7)); }
			// Posts a kind 9 DispatchTask to the audio renderer's event dispatcher handler. If
			// that handler is null, nothing is posted and the config is dropped.
			10 -> { val adapter = target as BoundaryAdapter; val config = argument as AudioTrackConfig; var dispatcher = (adapter.delegate as AudioRenderer).eventDispatcher; dispatcher.handler?.post(DispatchTask(dispatcher, config, 9)) }
			// Permits a single provide: any delegate other than NOOP means it already ran, so it
			// throws. The handler is taken and cleared, and the delegate installed, under the
			// provider's lock. The handler is then invoked outside the lock, and handler!! throws
			// if it was already null.
			11 -> { val provider = target as LateProvider; val next = argument as ValueProvider; if (provider.delegate !== LateProvider.NOOP) { throw IllegalStateException("provide() can be called only once."); }; val handler = synchronized(provider) { val current = provider.handler; provider.handler = null; provider.delegate = next; current }; handler!!.invoke(next) }
			// Under the provider's lock, the item is queued in pendingProviders while values is
			// still null. Otherwise item.get() is called at once and its result added to values.
			12 -> { val provider = target as LazySetProvider; val item = argument as ValueProvider; synchronized(provider) { if (provider.values == null) { provider.pendingProviders.add(item) } else { provider.values!!.add(item.get()) } } }
			// Kinds 13, 14, 15, 18 and 26 pass target and argument unchanged to the named calls.
			13 -> { val task = target as Runnable; val latch = argument as CountDownLatch; IronSourceThreadManager.b(task, latch) }
			14 -> { val controller = target as com.ironsource.sdk.controller.v_2; val message = argument as String; com.ironsource.sdk.controller.v_2.a(controller, message) }
			15 -> { val handler = target as com.ironsource.sdk.controller.v_2.r_2; val message = argument as String; com.ironsource.sdk.controller.v_2.r_2.a(handler, message); }
			// Applies the factory's thread priority and, if one is set, its StrictMode thread
			// policy to whichever thread executes this, before running the task on it.
			16 -> { val factory = target as PriorityThreadFactory; val task = argument as Runnable; android.os.Process.setThreadPriority(factory.priority); val policy = factory.threadPolicy; if (policy != null) { StrictMode.setThreadPolicy(policy); }; task.run() }
			// Completes the delegate's TaskFuture with the callable's result, or with the
			// exception if call() throws an Exception. Errors are not caught and propagate out of
			// run().
			17 -> { val callable = target as Callable<*>; val delegate = argument as MultiRoleDelegate; val future = delegate.target as TaskFuture; try { future.set(callable.call()); } catch (e: Exception) { future.setException(e) } }
			18 -> { (target as s00).a(argument as WebViewStartUpResult) }
			// onTaskDone runs in finally, so the queue hears the task ended even when it throws,
			// and the exception still propagates.
			19 -> { val queue = target as SerialQueue; val task = argument as Runnable; try { task.run(); } finally { queue.onTaskDone(); } }
			// The argument, including null, goes straight to the consumer.
			20 -> { (target as Consumer<Any?>).accept(argument) }
			21 -> { (target as ProgressivePeriod).applySeekMap(argument as SeekMap) }
			// As with kind 19, scheduleNext runs even if the task throws.
			22 -> { val task = target as Runnable; val executor = argument as TaskExecutor; try { task.run(); } finally { executor.scheduleNext(); } }
			23 -> dispatchToListeners()
			// Returns early if the activity is destroyed or finishing. Otherwise it dismisses the
			// loading dialog, stores the callback and tries the two ad objects in an order set by
			// preferAdMob(), calling finish(false) when neither can show. adMobAd only needs to be
			// non-null, while levelPlayAd must also report isAdReady().
			24 -> { val helper = target as InterstitialHelper; val callback = argument as OnSelectionChange; val activity = helper.activity; val dialog = helper.loadingDialog; if (activity.isDestroyed() || activity.isFinishing) return; if (dialog.isShowing) { dialog.dismiss(); }; helper.closeCallback = callback; if (PrefsHelper.getInstance(activity).adPreferences().preferAdMob()) { if (helper.adMobAd != null) { (helper.adMobAd)?.setFullScreenContentCallback(FullScreenCallback(helper)); (helper.adMobAd)?.show(activity) } else if (helper.levelPlayAd?.isAdReady() == true) { helper.levelPlayAd!!.showAd(activity) } else { helper.finish(false) } } else { if (helper.levelPlayAd?.isAdReady() == true) { helper.levelPlayAd!!.showAd(activity) } else if (helper.adMobAd != null) { (helper.adMobAd)?.setFullScreenContentCallback(FullScreenCallback(helper)); (helper.adMobAd)?.show(activity) } else { helper.finish(false) } } }
			25 -> { (target as TypefaceCallback).onTypefaceRetrieved(argument as Typeface) }
			26 -> { val holder = target as ap; val token = argument as StartStopToken; (holder.c as WorkLauncher).stopWork(token, 3) }
			// Forwards the new size to the sink's sizeListener.
			27 -> { val holder = target as VideoListenerHolder; val size = argument as VideoSize; (holder.target as VideoSink).sizeListener.onVideoSizeChanged(size) }
			// Stores the size on the player before queueing event 25, so player.videoSize already
			// holds it when the queued event is handled.
			28 -> { val dispatcher = target as EventDispatcher; val size = argument as VideoSize; val listener = dispatcher.listener; val player = listener.player; player.videoSize = size; player.listeners.queueEvent(25, VideoSizeEvent(size)) }
			else -> { val dispatcher = target as EventDispatcher; val counters = argument as DecoderCounters; synchronized(counters) {}; val listener = dispatcher.listener; val analytics = listener.player.analyticsCollector; val eventTime = analytics.eventTimeFor(analytics.periodTracker.currentPeriodId as MediaSource.MediaPeriodId); analytics.sendEvent(eventTime, 1020, CountersEvent(eventTime, counters, 10)) }
		}
	}
}
