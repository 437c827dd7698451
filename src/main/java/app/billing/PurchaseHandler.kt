/*
 * Turns billing-library purchase results into premium flags in the app's shared preferences and
 * handles the end of a purchase flow. Query results arrive through onQueryPurchases, where mode
 * chooses which flag is written and how a purchase counts. New purchase results go through
 * acknowledgePurchases. That method sets the premium flag, closes the premium screen held in the
 * holder's tagged holder, and sends acknowledgement requests for purchases not yet acknowledged.
 * Each path reads purchase fields from the purchase's original JSON instead of typed accessors.
 */
package app.billing

import android.app.Activity
import android.content.SharedPreferences
import android.widget.Toast

import app.tasks.PrefsHelper

import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.norteto.gallery.photo.BaseActivity
import com.norteto.gallery.photo.R
import com.norteto.gallery.photo.admob.premium.PremiumLibActivity

import billing.BillingHolder
import app.media2.TaggedHolder
import org.json.JSONObject

class PurchaseHandler(
    val holder: BillingHolder,
    val mode: Int
) {


    /**
     * Writes one preference flag per call, chosen by mode; the holder's activity must be a
     * BaseActivity or the cast throws.
     */
    fun onQueryPurchases(p0: BillingResult, p1: List<Purchase>) {
        when {
            mode != 1 -> {

                // Response code 0 is BillingResponseCode.OK; on any other code app_premium keeps
                // its previous value.
                if (p0.responseCode == 0) {
                    val prefs = PrefsHelper.get(holder.activity as BaseActivity).prefs as SharedPreferences
                    // Any purchase whose purchaseState differs from 4 counts, and a missing field
                    // defaults to PURCHASED; an empty list writes false.
                    val hasActive = p1.any {
                        JSONObject(it.originalJson).optInt("purchaseState", Purchase.PurchaseState.PURCHASED) != 4
                    }
                    prefs.edit().putBoolean("app_premium", hasActive).apply()
                }

            }

            else ->{
                val prefs = PrefsHelper.get(holder.activity as BaseActivity).prefs as SharedPreferences

                if (p0.responseCode == 0) {
                    // In this mode only a product id match counts, and purchaseState is not
                    // checked.
                    var isPremium = false
                    for (purchase in p1) {
                        if (purchase != null) {
                            val productIds = mutableListOf<String>()
                            val originalJson = JSONObject(purchase.originalJson)
                            // Newer JSON carries a productIds array and older JSON a single
                            // productId; both end up in the same list.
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
                            // Stops at the first purchase containing the hard-coded product id,
                            // since one match is enough to set the flag.
                            if (productIds.contains("com.norteto.gallery.photo_pro")) {
                                isPremium = true
                                break
                            }
                        }
                    }
                    prefs.edit().putBoolean("isPremiumInApp", isPremium).apply()
                } else {
                    // Unlike the other mode, a failed query clears isPremiumInApp instead of
                    // leaving it as it was.
                    prefs.edit().putBoolean("isPremiumInApp", false).apply()
                }

            }
        }
    }

    /**
     * Handles the result of a purchase flow. On success it marks premium, closes the premium
     * screen, and acknowledges purchases; on any other code it only shows an error toast.
     */
    fun acknowledgePurchases(billingResult: BillingResult, purchases: List<Purchase>?) {

        // A null list with code 0 falls through to the final error branch.
        if (billingResult.responseCode == 0 && purchases != null) {
            val prefs = PrefsHelper.get(holder.activity as BaseActivity).prefs as SharedPreferences

            val hasActive = purchases.any {
                JSONObject(it.originalJson).optInt("purchaseState", Purchase.PurchaseState.PURCHASED) != 4
            }
            // Only ever sets app_premium to true; a result with no active purchase leaves the
            // stored value unchanged.
            if (hasActive) {
                prefs.edit().putBoolean("app_premium", true).apply()
            }
            // The tagged value must be a PremiumLibActivity. It gets RESULT_OK and is finished
            // before any acknowledgement request is sent.
            if (hasActive) (holder.taggedHolder as TaggedHolder?)?.let { tagged ->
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
                val originalJson = JSONObject(purchase.originalJson)
                val purchaseState = originalJson.optInt("purchaseState", Purchase.PurchaseState.PURCHASED)
                // A missing acknowledged field defaults to true, so such purchases are skipped
                // rather than acknowledged twice.
                val isAcknowledged = originalJson.optBoolean("acknowledged", true)
                if (purchaseState != 4 && !isAcknowledged) {
                    // Tries the token key first and then purchaseToken.
                    val token = originalJson.optString("token", originalJson.optString("purchaseToken"))
                    if (token == null) {
                        throw IllegalArgumentException("Purchase token must be set")
                    }
                    val ackParams = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(token).build()
                    // The listener is empty, so acknowledgement success or failure is not recorded
                    // anywhere.
                    holder.billingClient.acknowledgePurchase(ackParams, AcknowledgePurchaseResponseListener { })
                }
            }
        } else if (billingResult.responseCode == 1) {
            (holder.taggedHolder as TaggedHolder?)?.let { tagged ->
                Toast.makeText(
                    tagged.value as PremiumLibActivity,
                    R.string.error,
                    Toast.LENGTH_SHORT
                ).show()
            }
        } else {
            (holder.taggedHolder as TaggedHolder?)?.let { tagged ->
                Toast.makeText(
                    tagged.value as PremiumLibActivity,
                    R.string.error,
                    Toast.LENGTH_SHORT
                ).show()
            }
        }

    }

}
