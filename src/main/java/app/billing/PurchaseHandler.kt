package app.billing

import android.app.Activity
import android.content.SharedPreferences
import android.widget.Toast

import app.tasks.PrefsHelper

import com.android.billingclient.api.Purchase
import com.google.gson.internal.b_2
import com.norteto.gallery.photo.BaseActivity
import com.norteto.gallery.photo.R
import com.norteto.gallery.photo.admob.premium.PremiumLibActivity

import g4.BillingHolder
import app.media2.TaggedHolder
import r4.a_2
import w5.BillingClient
import w5.BillingResult

class PurchaseHandler(
    val holder: BillingHolder,
    val mode: Int
) {


    fun onQueryPurchases(p0: BillingResult, p1: List<Purchase>) {
        when {
            mode != 1 -> {

                if (p0.a == 0) {
                    val prefs = PrefsHelper.get(holder.activity as BaseActivity).prefs as SharedPreferences
                    val hasActive = p1.any {
                        it.c.optInt("purchaseState", Purchase.PurchaseState.PURCHASED) != 4
                    }
                    prefs.edit().putBoolean("app_premium", hasActive).apply()
                }

            }

            else ->{
                val prefs = PrefsHelper.get(holder.activity as BaseActivity).prefs as SharedPreferences

                if (p0.a == 0) {
                    var isPremium = false
                    for (purchase in p1) {
                        if (purchase != null) {
                            val productIds = mutableListOf<String>()
                            val originalJson = purchase.c
                            if (originalJson.has("productIds")) {
                                val jsonArr = originalJson.optJSONArray("productIds")
                                if (jsonArr != null) {
                                    for (i in 0 until jsonArr.length()) {
                                        productIds.add(jsonArr.optString(i))
                                    }
                                }
                            } else if (originalJson.has("productId")) {
                                productIds.add(originalJson.optString("productId"))
                            }
                            if (productIds.contains("com.norteto.gallery.photo_pro")) {
                                isPremium = true
                                break
                            }
                        }
                    }
                    prefs.edit().putBoolean("isPremiumInApp", isPremium).apply()
                } else {
                    prefs.edit().putBoolean("isPremiumInApp", false).apply()
                }

            }
        }
    }

    fun acknowledgePurchases(billingResult: BillingResult, purchases: List<Purchase>?) {

        if (billingResult.a == 0 && purchases != null) {
            val prefs = PrefsHelper.get(holder.activity as BaseActivity).prefs as SharedPreferences

            val hasActive = purchases.any {
                it.c.optInt("purchaseState", Purchase.PurchaseState.PURCHASED) != 4
            }
            if (hasActive) {
                prefs.edit().putBoolean("app_premium", true).apply()
            }
            (holder.taggedHolder as TaggedHolder< *>?)?.let { tagged ->
                val act = tagged.value as PremiumLibActivity
                act.setResult(Activity.RESULT_OK)
                Toast.makeText(
                    act,
                    R.string.complete,
                    Toast.LENGTH_SHORT
                ).show()
                act.finish()
            }
            for (purchase in purchases) {
                val originalJson = purchase.c
                val purchaseState = originalJson.optInt("purchaseState", Purchase.PurchaseState.PURCHASED)
                val isAcknowledged = originalJson.optBoolean("acknowledged", true)
                if (purchaseState != 4 && !isAcknowledged) {
                    val token = originalJson.optString("token", originalJson.optString("purchaseToken"))
                    if (token == null) {
                        throw IllegalArgumentException("Purchase token must be set")
                    }
                    val ackParams = a_2()
                    ackParams.a = token
                    (holder.billingClient as BillingClient).a(ackParams, b_2(21))
                }
            }
        } else if (billingResult.a == 1) {
            (holder.taggedHolder as TaggedHolder< *>?)?.let { tagged ->
                Toast.makeText(
                    tagged.value as PremiumLibActivity,
                    R.string.error,
                    Toast.LENGTH_SHORT
                ).show()
            }
        } else {
            (holder.taggedHolder as TaggedHolder< *>?)?.let { tagged ->
                Toast.makeText(
                    tagged.value as PremiumLibActivity,
                    R.string.error,
                    Toast.LENGTH_SHORT
                ).show()
            }
        }

    }

}
