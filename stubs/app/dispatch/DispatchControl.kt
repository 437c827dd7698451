// Stand-in for the Media3 player internals that the merged BasePlayer code in app.player.PlayerBase reads
// (ExoPlayerImpl's timeline, item index, repeat/shuffle modes, positions, commands and playback info; those
// fields are private in the media3-exoplayer jar). The timeline is Media3's own.
package app.dispatch

import android.util.SparseBooleanArray
import androidx.media3.common.Timeline

interface DispatchControl {
    val repeatMode: Int
    val shuffleModeEnabled: Boolean
    /** The furthest position (ms) at which seeking to the previous item still goes there. */
    val seekThresholdMs: Long
    val availableCommands: Commands
    val playbackInfo: Info

    fun currentMediaItemIndex(): Int

    fun currentTimeline(): Timeline

    fun isPlayingAd(): Boolean

    fun verifyThread()

    fun playbackPositionMs(): Long

    fun durationMs(): Long

    fun playbackState(): Int

    fun playWhenReady(): Boolean

    /** The available commands: a flag a command. */
    class Commands(@JvmField val flags: Flags)

    class Flags(@JvmField val values: SparseBooleanArray)

    interface Info {
        val suppressionReason: Int
    }
}
