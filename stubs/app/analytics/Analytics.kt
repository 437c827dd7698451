// Stand-ins for Media3's analytics internals: the metrics listener's playback session and an event by kind.
package app.analytics

import android.media.metrics.PlaybackSession

class PlayerController(@JvmField val playbackSession: PlaybackSession)

class EventCallback(@JvmField val kind: Int)
