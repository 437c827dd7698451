package app.ads3

import android.app.Activity
import android.app.Dialog
import com.google.android.gms.ads.interstitial.InterstitialAd

/**
 * Interstitial holder of a screen: AdManager loads into it (InterstitialLoadCallback) and DispatchRunnable 24
 * shows it. The ad SDKs are stand-ins with no ad to show, so adMobAd and levelPlayAd stay null and a show
 * request ends at once through finish(false).
 */
class InterstitialHelper(val activity: Activity) {
    val context get() = activity
    val loadingDialog = Dialog(activity)
    var closeCallback: (() -> Any?)? = null
    var adMobAd: InterstitialAd? = null
    var levelPlayAd: com.unity3d.mediation.interstitial.LevelPlayInterstitialAd? = null
    /** Runs once, when the running load has ended, loaded or not (InterstitialLoadCallback clears isLoading). */
    var onLoadEnd: (() -> Unit)? = null
    var isLoading = false
        set(value) {
            field = value
            if (!value) onLoadEnd?.also { onLoadEnd = null }?.invoke()
        }
    var failedToShow = false

    /** Set after the ad closed (false) or failed to show (true); either way the screen goes on. */
    fun setPending(failed: Boolean) {
        failedToShow = failed
        finish(!failed)
    }

    /** Closes the loading dialog and runs the action that waited for the ad, once. */
    fun finish(shown: Boolean) {
        if (loadingDialog.isShowing) loadingDialog.dismiss()
        val callback = closeCallback
        closeCallback = null
        callback?.invoke()
    }
}
