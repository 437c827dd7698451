// Members of library classes that MultiTypeWrapper reads under shrunk names: a billing result's response
// code, the result receiver of Play Billing's proxy activity and the swipe direction of material's
// SwipeDismissBehavior (both kept private by their libraries, read here by reflection).
package app.content

import android.os.ResultReceiver
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProxyBillingActivityV2
import com.google.android.material.behavior.SwipeDismissBehavior

val BillingResult.a: Int get() = responseCode

val ProxyBillingActivityV2.f: ResultReceiver?
    get() = ProxyBillingActivityV2::class.java.getDeclaredField("zzd").let { it.isAccessible = true; it.get(this) as ResultReceiver? }

val SwipeDismissBehavior<*>.swipeDirection: Int
    get() = SwipeDismissBehavior::class.java.getDeclaredField("swipeDirection").let { it.isAccessible = true; it.getInt(this) }

val com.android.billingclient.api.QueryProductDetailsParams.Product.productType: String get() = zzb()
