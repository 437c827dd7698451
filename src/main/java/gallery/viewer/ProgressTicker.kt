package gallery.viewer

/**
 * Moves the video page's progress bar along with playback: posted when playback starts, it
 * redraws the bar and posts itself again until pausePlayback or onDestroy removes it. While the
 * bar is dragged (setUpdating(false)) it leaves the bar alone.
 */
class ProgressTicker(val host: VideoFragment) : Runnable {
    private var active = true

    fun setUpdating(updating: Boolean) {
        active = updating
    }

    override fun run() {
        if (active) host.refreshProgress()
        host.mTimerHandler.postDelayed(this, 200L)
    }
}
