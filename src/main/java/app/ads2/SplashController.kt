package app.ads2

import android.app.Activity

/**
 * Splash gate: AdsRunnable 0 starts the ad SDK, whose completion (SplashInitListener) runs AdsRunnable 1,
 * which marks the gate ready and lets checkReady hand over to onReady once.
 */
class SplashController(@JvmField val activity: Activity, private val onReady: () -> Unit) {
    @JvmField var ready = false
    private var done = false

    fun checkReady() {
        if (ready && !done) {
            done = true
            onReady()
        }
    }
}
