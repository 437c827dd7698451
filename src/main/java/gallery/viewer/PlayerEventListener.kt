package gallery.viewer

import com.norteto.gallery.photo.custom.ViewProgressBar
import t1.i0_2
import t1.j0_2
import t1.z0_2

class PlayerEventListener(val host: VideoFragment) : i0_2 {
    override fun k(state: Int) {
        host.apply {
            when (state) {
                // State 3 sets the progress bar from the player, or to 1 when there is no player.
                3 -> (binding.e as ViewProgressBar).setProgress(player?.S()?.toInt() ?: 1, 0)
                4 -> {
                    player?.B(5, 0L)
                    pausePlayback()
                }
                else -> {}
            }
        }
    }

    override fun a(videoSize: z0_2) {
        host.previewSize.let {
            it.x = videoSize.a
            // y is b divided by c, truncated to Int; for example, 1080 and 2 give 540.
            it.y = (videoSize.b / videoSize.c).toInt()
        }
    }

    override fun r(type: Int, screen: j0_2, screen2: j0_2) {
        when (type) {
            // Type 0 resets the progress bar to 1.
            0 -> (host.binding.e as ViewProgressBar).setProgress(1, 0)
            else -> {}
        }
    }
}
