/*
 * Runs one rewarded-ad load for an AdManagerAdRequest as a Runnable. The constructor captures the
 * context, ad unit id, request and callback. run() builds an av from the context and ad unit id,
 * then passes it the request's zza() result and the callback.
 */
package com.google.android.gms.ads.rewarded;

import android.content.Context;

import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.internal.ads.av;
import com.google.android.gms.internal.ads.ht;

final class zzb implements Runnable {
  public final AdManagerAdRequest c;
  public final Context a;
  public final String b;
  public final RewardedAdLoadCallback d;

  public zzb(
      Context context,
      String adUnitId,
      AdManagerAdRequest request,
      RewardedAdLoadCallback callback) {
    this.a = context;
    this.b = adUnitId;
    this.c = request;
    this.d = callback;
  }

  @Override
  public final void run() {
    // Fields are copied to locals first. The catch below can then report through the same context.
    RewardedAdLoadCallback callback = this.d;
    AdManagerAdRequest request = this.c;
    Context context = this.a;
    String adUnitId = this.b;
    try {
      av ad = new av(context, adUnitId);
      ad.a(request.zza(), callback);
    } catch (IllegalStateException e) {
      ht.a(context).b("RewardedAd.loadAdManager", e);
    }
  }
}
