// Stand-ins for Media3's audio renderer internals (its event dispatcher and track config are internal):
// the members the player branches use.
package app.audio

import android.os.Handler
import app.dispatch.PlayerImpl

class PlayerListener(@JvmField val player: PlayerImpl)

class EventDispatcher(@JvmField val handler: Handler?, @JvmField val listener: PlayerListener)

class AudioRenderer(@JvmField val eventDispatcher: EventDispatcher)

class AudioTrackConfig(@JvmField val encoding: Int, @JvmField val sampleRate: Int, @JvmField val channelConfig: Int)

/** Hands an audio track config to the dispatcher's listener (kind 9: track initialized). */
class DispatchTask(@JvmField val dispatcher: EventDispatcher, @JvmField val config: AudioTrackConfig, @JvmField val kind: Int) : Runnable {
    override fun run() {
        val analytics = dispatcher.listener.player.analyticsCollector
        analytics.sendEvent(analytics.currentEventTime(), 1031 + kind - 9, config)
    }
}

/** Reports an audio sink error to the dispatcher's listener (kind 5: audio sink error). */
class AudioEventRunnable(@JvmField val dispatcher: EventDispatcher, @JvmField val error: Exception, @JvmField val kind: Int) : Runnable {
    override fun run() {
        val analytics = dispatcher.listener.player.analyticsCollector
        analytics.sendEvent(analytics.currentEventTime(), 1014, error)
    }
}
