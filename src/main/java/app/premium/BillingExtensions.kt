package app.premium

import com.android.billingclient.api.ProductDetails
import org.json.JSONObject

/** The offer token of a one-time product (Play Billing keeps it without a public getter). */
val ProductDetails.OneTimePurchaseOfferDetails?.offerToken: String? get() = this?.zzb()

/** The part of a product's JSON that the premium screen reads: its package name. */
val ProductDetails.json: JSONObject get() = JSONObject().put("packageName", zza())
