// Stand-in for the AdMob SDK (not served here): a loaded interstitial ad. No ad service exists here, so
// every load fails, on the main thread as the SDK reports it, with the no-fill error; no instance is ever
// loaded. The ad unit ids of the load requests are kept in order in loadRequests.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

import java.util.ArrayList;
import java.util.List;

public abstract class InterstitialAd {
    public static final List<String> loadRequests = new ArrayList<>();

    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback callback) {
        loadRequests.add(adUnitId);
        new Handler(Looper.getMainLooper()).post(() -> callback.onAdFailedToLoad(
                new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No ad to show.", "com.google.android.gms.ads")));
    }

    public abstract void setFullScreenContentCallback(FullScreenContentCallback callback);

    public abstract void show(Activity activity);
}
