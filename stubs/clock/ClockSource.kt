// Stand-in for the unidentified Google SDK dependency-injection plumbing that the obfuscated build merged into
// GalleryScreenModule (its provide() and get()): the types those two methods name, with the members they call.
package clock

import android.os.SystemClock

/** An uptime clock; kind is the merged build's tag. */
class ClockSource(val kind: Int) {
    fun getTime(): Long = SystemClock.uptimeMillis()
}
