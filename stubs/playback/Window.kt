// Media3's Timeline.Window under the name the merged BasePlayer code uses, with its flags under those names.
package playback

typealias Window = androidx.media3.common.Timeline.Window

val Window.live: Boolean get() = isLive()

fun Window.isSeekable(): Boolean = isSeekable
