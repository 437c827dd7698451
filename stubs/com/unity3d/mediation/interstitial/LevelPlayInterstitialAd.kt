// Stand-in for LevelPlay's interstitial ad (the ironSource/LevelPlay SDK is not served here): it never has an
// ad ready, so a screen goes on as after a failed load.
package com.unity3d.mediation.interstitial

import android.app.Activity

class LevelPlayInterstitialAd(val adUnitId: String) {
    fun isAdReady(): Boolean = false
    fun showAd(activity: Activity) {}
}
