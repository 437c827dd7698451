/*
 * Receives the result of an interstitial load for InterstitialHelper. Success stores the ad in
 * adMobAd, failure clears it, and both outcomes set isLoading back to false.
 */
package app.ads3

import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

class InterstitialLoadCallback(val owner: InterstitialHelper) :
    InterstitialAdLoadCallback() {

    override fun onAdLoaded(ad: InterstitialAd) {
        this.owner.adMobAd = ad
        this.owner.isLoading = false
    }

    override fun onAdFailedToLoad(err: LoadAdError) {
        this.owner.adMobAd = null
        this.owner.isLoading = false
    }
}
