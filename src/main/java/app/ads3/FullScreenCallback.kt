/*
 * Reacts to an interstitial's full-screen lifecycle for the owning InterstitialHelper. When the ad
 * shows, it records the current time in milliseconds in shared preferences under
 * "time_show_inter". On dismissal or a failure to show, it drops the held ad and calls setPending:
 * false after dismissal, true after failure.
 */
package app.ads3

import android.content.SharedPreferences
import app.tasks.PrefsHelper
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback

class FullScreenCallback(val owner: InterstitialHelper) :
    FullScreenContentCallback() {

    override fun onAdShowedFullScreenContent() {
        val prefsHolder = PrefsHelper.get(this.owner.context)
        val editor = (prefsHolder.prefs as SharedPreferences).edit()
        val nowMs = System.currentTimeMillis()
        editor.putLong("time_show_inter", nowMs).apply()
    }

    override fun onAdDismissedFullScreenContent() {
        this.owner.adMobAd = null
        this.owner.setPending(false)
    }

    override fun onAdFailedToShowFullScreenContent(err: AdError) {
        this.owner.adMobAd = null
        this.owner.setPending(true)
    }
}
