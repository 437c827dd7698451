// Stand-ins for Media3 ExoPlayer internals (ExoPlayerImpl, ExoPlayerImplInternal, PlaybackInfo, the playlist
// timeline and the analytics events), whose fields are private in the media3-exoplayer jar: only the members
// that the player branches of DispatchRunnable and IndexedRunnable read or call.
package app.dispatch

import android.os.Handler
import androidx.media3.common.Timeline
import app.common.VideoSize
import androidx.media3.exoplayer.source.MediaSource

typealias DecoderCounters = androidx.media3.exoplayer.DecoderCounters
typealias BaseRenderer = androidx.media3.exoplayer.BaseRenderer

class PlaybackInfo(
    @JvmField var timeline: Timeline,
    @JvmField var periodId: MediaSource.MediaPeriodId,
    @JvmField var requestedContentPositionUs: Long,
    @JvmField var positionUs: Long
)

class PlaybackInfoUpdate(@JvmField var playbackInfo: PlaybackInfo) {
    @JvmField var operationAcks = 0
    @JvmField var hasPositionDiscontinuity = false
    @JvmField var discontinuityReason = 0
}

/** The concatenated timeline of a playlist: one timeline per media source holder. */
abstract class PlaylistTimeline(@JvmField val timelines: Array<Timeline>) : Timeline()

/** Media source holder snapshot: the holder's current timeline. */
class DataStore(@JvmField var timeline: Timeline)

/** Queues listener events by flag; the player's listener set. */
class PlayerListeners {
    @JvmField val queued = ArrayList<Pair<Int, Any?>>()
    fun queueEvent(flag: Int, event: Any?) { queued.add(flag to event) }
}

/** Sends analytics events by flag with the event time of a period. */
class AnalyticsCollector {
    @JvmField var periodTracker = PeriodTracker()
    @JvmField val sent = ArrayList<Triple<Any?, Int, Any?>>()
    fun eventTimeFor(periodId: MediaSource.MediaPeriodId?): Any? = periodId
    fun currentEventTime(): Any? = eventTimeFor(periodTracker.currentPeriodId as MediaSource.MediaPeriodId?)
    fun sendEvent(eventTime: Any?, flag: Int, event: Any?) { sent.add(Triple(eventTime, flag, event)) }
}

class PeriodTracker { @JvmField var currentPeriodId: Any? = null }

/** The internal playback thread's state counter: a value posted through its handler once raised. */
class StateHandler(@JvmField var c: Any?) {
    @JvmField var a = 0
    @JvmField var e: Any? = null
    fun d(task: Runnable) { ((c as app.util.HandlerWrapper).handler).post(task) }
    fun f(value: Int) { e = value }
}

class PlayerImpl(@JvmField var playbackInfo: PlaybackInfo) {
    @JvmField var pendingOperationAcks = 0
    @JvmField var pendingDiscontinuityReason = 0
    @JvmField var pendingDiscontinuity = false
    @JvmField var maskingWindowIndex = -1
    @JvmField var maskingWindowPositionMs = 0L
    @JvmField val mediaSourceHolders = ArrayList<Any?>()
    @JvmField val period = Timeline.Period()
    @JvmField var analyticsCollector = AnalyticsCollector()
    @JvmField var videoSize: VideoSize = VideoSize.UNKNOWN
    @JvmField val listeners = PlayerListeners()
    @JvmField var stateHandler = StateHandler(null)

    fun updatePlaybackInfo(info: PlaybackInfo, timelineChangeReason: Int, positionDiscontinuity: Boolean,
                           discontinuityReason: Int, discontinuityPositionUs: Long, oldMaskingIndex: Int,
                           repeatCurrent: Boolean) {
        playbackInfo = info
    }
}

class RendererHolder(@JvmField val renderer: Any?)

class PlayerInternal(@JvmField val renderers: Array<RendererHolder>, @JvmField val analyticsCollector: AnalyticsCollector)

class VideoSizeEvent(@JvmField val size: VideoSize)
class CountersEvent(@JvmField val eventTime: Any?, @JvmField val counters: DecoderCounters, @JvmField val kind: Int)
class IndexedEvent(@JvmField val index: Int, @JvmField val kind: Int)
/** A renderer-ready analytics event (flag 1033). */
class AlbumClickHandler(@JvmField val kind: Int)
