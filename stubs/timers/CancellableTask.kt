// Stand-in for PanoramaGL's NSTimer: runs task on the main thread from fireDate (uptime ms) on, every
// interval seconds, until cancel().
package timers

import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import events.EventCallback
import java.util.Date

class CancellableTask(fireDate: Date, private val interval: Float, private val task: EventCallback?, private val userInfo: Array<Any?>?) {
    private val handler = Handler(Looper.getMainLooper())
    var isValid = true
        private set
    private val tick = object : Runnable {
        override fun run() {
            if (!isValid) return
            task?.onEvent(userInfo ?: emptyArray())
            if (isValid) handler.postDelayed(this, (interval * 1000).toLong().coerceAtLeast(1))
        }
    }

    init {
        handler.postAtTime(tick, maxOf(fireDate.time, SystemClock.uptimeMillis()))
    }

    fun cancel() {
        isValid = false
        handler.removeCallbacks(tick)
    }
}
