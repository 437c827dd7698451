// Stand-in for Google Play's billing side, which this host lacks (billing services are not rebuilt): the service
// that the Play Billing client binds with the action BIND in the package com.android.vending and calls through
// the AIDL interface com.android.vending.billing.IInAppBillingService, and the purchase screen that its buy
// intent opens. It knows the program's three products with a price each and owns no purchase; every purchase
// comes back as cancelled by the user, unless a test's own call (approveNextPurchase) says the next one is paid.
// The tests' harness registers it; nothing declares it in the manifest, so on a device nothing of it is used.
package com.android.vending.billing

import android.app.Activity
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Binder
import android.os.Bundle
import android.os.Parcel
import org.json.JSONArray
import org.json.JSONObject
import java.util.UUID

class InAppBillingService(private val context: Context) : Binder() {
    /** Purchases made through the purchase screen, as Google Play hands them over. */
    val owned = ArrayList<JSONObject>()
    private var approveNext = false

    init {
        installed = this
    }

    /** A test's own call: the next purchase flow ends paid instead of cancelled. */
    fun approveNextPurchase() {
        approveNext = true
    }

    override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
        if (code == INTERFACE_TRANSACTION) return super.onTransact(code, data, reply, flags)
        data.enforceInterface(DESCRIPTOR)
        data.readInt() // the API version
        val pkg = data.readString()!!
        val arg = data.readString()
        val answer = Bundle().apply { putInt("RESPONSE_CODE", 0) }
        when (code) {
            // isBillingSupported, with and without extra params: every version, both product types
            1, 10 -> return reply!!.run { writeNoException(); writeInt(0); true }
            // getSkuDetailsExtraParams(type, ids): the details of the known products of that type
            901 -> answer.putStringArrayList("DETAILS_LIST", ArrayList(data.bundle()!!.getStringArrayList("ITEM_ID_LIST")!!
                .mapNotNull { id -> details(id)?.takeIf { PRODUCTS[id]!!.first == arg }?.toString() }))
            // getBuyIntentExtraParams(id, type, payload, extras): the purchase screen for that product
            8 -> answer.putParcelable("BUY_INTENT", PendingIntent.getActivity(context, 0,
                Intent().setClassName(PACKAGE, PurchaseActivity::class.java.name).putExtra("productId", arg)
                    .putExtra("packageName", pkg).putExtra("type", data.readString()), PendingIntent.FLAG_IMMUTABLE))
            // getPurchasesExtraParams(type, continuation, extras): the purchases owned of that type
            11 -> owned.filter { it.optString("type") == arg }.let { mine ->
                answer.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", ArrayList(mine.map { it.getString("productId") }))
                answer.putStringArrayList("INAPP_PURCHASE_DATA_LIST", ArrayList(mine.map { it.toString() }))
                answer.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", ArrayList(mine.map { "" }))
            }
            // acknowledgePurchase(token, extras)
            902 -> owned.filter { it.getString("purchaseToken") == arg }.forEach { it.put("acknowledged", true) }
            else -> return false
        }
        reply!!.writeNoException()
        reply.writeInt(1)
        answer.writeToParcel(reply, 0)
        return true
    }

    private fun Parcel.bundle(): Bundle? = if (readInt() != 0) Bundle.CREATOR.createFromParcel(this) else null

    /** The purchase screen: cancelled by the user, or paid when a test approved it. */
    class PurchaseActivity : Activity() {
        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            val store = installed
            if (store?.approveNext != true) {
                setResult(RESULT_CANCELED, Intent().putExtra("RESPONSE_CODE", 1).putExtra("DEBUG_MESSAGE", "User canceled."))
            } else {
                store.approveNext = false
                val purchase = JSONObject().put("orderId", "GPA.${store.owned.size + 1}")
                    .put("packageName", intent.getStringExtra("packageName"))
                    .put("productId", intent.getStringExtra("productId")).put("type", intent.getStringExtra("type"))
                    .put("purchaseTime", System.currentTimeMillis()).put("purchaseState", 0)
                    .put("purchaseToken", UUID.randomUUID().toString()).put("quantity", 1).put("acknowledged", false)
                store.owned.add(purchase)
                setResult(RESULT_OK, Intent().putExtra("RESPONSE_CODE", 0)
                    .putExtra("INAPP_PURCHASE_DATA", purchase.toString()).putExtra("INAPP_DATA_SIGNATURE", ""))
            }
            finish()
        }
    }

    companion object {
        const val BIND = "com.android.vending.billing.InAppBillingService.BIND"
        const val PACKAGE = "com.android.vending"
        private const val DESCRIPTOR = "com.android.vending.billing.IInAppBillingService"

        /** The products Google Play knows: id to type, price in micros of US dollars, and billing period. */
        private val PRODUCTS = mapOf(
            "com.norteto.gallery.photo_year" to Triple("subs", 19_990_000L, "P1Y"),
            "com.norteto.gallery.photo_week" to Triple("subs", 2_990_000L, "P1W"),
            "com.norteto.gallery.photo_pro" to Triple("inapp", 49_990_000L, ""),
        )

        /** The service the harness registered last; its purchase screen reports to it. */
        var installed: InAppBillingService? = null

        private fun details(id: String): JSONObject? {
            val (type, micros, period) = PRODUCTS[id] ?: return null
            val price = JSONObject().put("formattedPrice", "$%.2f".format(java.util.Locale.US, micros / 1e6))
                .put("priceAmountMicros", micros).put("priceCurrencyCode", "USD")
            val product = JSONObject().put("productId", id).put("type", type).put("title", id).put("name", id)
            return if (type == "inapp") product.put("oneTimePurchaseOfferDetails", price.put("offerIdToken", "$id:once"))
            else product.put("subscriptionOfferDetails", JSONArray().put(JSONObject().put("basePlanId", "base")
                .put("offerIdToken", "$id:base").put("offerTags", JSONArray())
                .put("pricingPhases", JSONArray().put(price.put("billingPeriod", period).put("recurrenceMode", 1)))))
        }
    }
}
