// Stand-in for the AdMob SDK (not served here): a loaded interstitial ad. No ad service exists here,
// so no instance is ever loaded.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;

import com.google.android.gms.ads.FullScreenContentCallback;

public abstract class InterstitialAd {
    public abstract void setFullScreenContentCallback(FullScreenContentCallback callback);

    public abstract void show(Activity activity);
}
