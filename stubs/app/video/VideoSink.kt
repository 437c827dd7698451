// Stand-in for Media3's video sink internals: the listener told of each new video size.
package app.video

import app.common.VideoSize

fun interface VideoSizeListener { fun onVideoSizeChanged(size: VideoSize) }

class VideoSink(@JvmField val sizeListener: VideoSizeListener)
