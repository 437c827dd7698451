package app.ads2

import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener

/** Ad SDK initialisation finished: the splash gate becomes ready on the main thread. */
class SplashInitListener(private val controller: SplashController) : OnInitializationCompleteListener {
    override fun onInitializationComplete(status: InitializationStatus) {
        controller.activity.runOnUiThread(AdsRunnable(controller, 1))
    }
}
