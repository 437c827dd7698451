// Stand-in for PanoramaGL's UI-thread step after the GL surface exists (the library is not served): kind 1
// marks the activity's first load handled.
package runnables

import com.panoramagl.PLActivity

class ActivityRunnable(private val kind: Int, private val activity: PLActivity) : Runnable {
    override fun run() {
        if (kind == 1 && !activity.d) {
            activity.d = true
            activity.A()
        }
    }
}
