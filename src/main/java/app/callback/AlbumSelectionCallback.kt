package app.callback

import callbacks.ProgressCallback
import gallery.viewer.VideoFragment

/** The video page's progress bar callback: the bar seeks and pauses the ticker of [owner]. */
class AlbumSelectionCallback(val owner: VideoFragment) : ProgressCallback
