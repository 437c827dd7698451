/*
 * Runnable that loads a rewarded ad for a plain AdRequest. It keeps the four constructor arguments
 * and in run() passes them to a new av. An IllegalStateException is caught and reported through ht
 * under the tag "RewardedAd.load", so it does not propagate to the executing thread.
 */
package com.google.android.gms.ads.rewarded;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.internal.ads.av;
import com.google.android.gms.internal.ads.ht;

final class zzc implements Runnable {
  public final AdRequest c;
  public final Context a;
  public final String b;
  public final RewardedAdLoadCallback d;

  public zzc(
      Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback callback) {
    this.a = context;
    this.b = adUnitId;
    this.c = request;
    this.d = callback;
  }

  @Override
  public final void run() {
    RewardedAdLoadCallback callback = this.d;
    AdRequest request = this.c;
    Context context = this.a;
    String adUnitId = this.b;
    try {
      av rewardedAd = new av(context, adUnitId);
      rewardedAd.a(request.zza(), callback);
    } catch (IllegalStateException e) {
      ht.a(context).b("RewardedAd.load", e);
    }
  }
}
