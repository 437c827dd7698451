package gallery.viewer

import androidx.media3.common.Player
import androidx.media3.common.VideoSize

class PlayerEventListener(val host: VideoFragment) : Player.Listener {
    override fun onPlaybackStateChanged(state: Int) {
        host.apply {
            when (state) {
                // State 3 (ready) sets the progress bar from the player, or to 1 when there is no player.
                3 -> binding.vProgress.setProgress(player?.duration?.toInt() ?: 1, 0)
                // State 4 (ended) goes back to the start and pauses.
                4 -> {
                    player?.seekTo(0L)
                    pausePlayback()
                }
                else -> {}
            }
        }
    }

    override fun onVideoSizeChanged(videoSize: VideoSize) {
        host.previewSize.let {
            it.x = videoSize.width
            // y is the height divided by the pixel ratio, truncated to Int; for example, 1080 and 2 give 540.
            it.y = (videoSize.height / videoSize.pixelWidthHeightRatio).toInt()
        }
    }

    override fun onPositionDiscontinuity(screen: Player.PositionInfo, screen2: Player.PositionInfo, type: Int) {
        when (type) {
            // Type 0 (automatic transition, a loop) resets the progress bar to 1.
            0 -> host.binding.vProgress.setProgress(1, 0)
            else -> {}
        }
    }
}
