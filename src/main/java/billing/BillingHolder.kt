package billing

import android.app.Activity
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.r0_2
import app.billing.PurchaseHandler
import app.media2.TaggedHolder
import com.android.billingclient.api.BillingClient as PlayBillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.QueryPurchasesParams
import com.norteto.gallery.photo.admob.premium.PremiumLibActivity

/**
 * Billing manager of the premium screen on the Play Billing client. Purchases come only from Google Play (under
 * the tests, its stand-in); where Play is missing the connection fails, nothing is bought and the app stays unpaid.
 * onResult(false) tells the screen that billing gave no result.
 */
class BillingHolder(val activity: Activity, val consume: Boolean, val onResult: (Boolean) -> Unit) {
    val handler = Handler(Looper.getMainLooper())
    /** The premium screen to close after a purchase (PurchaseHandler). */
    var taggedHolder: TaggedHolder? = null
    val billingClient: PlayBillingClient = PlayBillingClient.newBuilder(activity)
        .setListener { result, purchases -> PurchaseHandler(this, 0).acknowledgePurchases(result, purchases) }
        .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
        .build()
    /** The same client as the premium screen calls it. */
    val client = BillingClient(billingClient)

    /** Connects, reads the purchases made (subscriptions, then the one-time product) and the prices. */
    fun checkPurChased() {
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(result: BillingResult) {
                if (result.responseCode == PlayBillingClient.BillingResponseCode.OK) {
                    billingClient.queryPurchasesAsync(
                        QueryPurchasesParams.newBuilder().setProductType(PlayBillingClient.ProductType.SUBS).build()
                    ) { r, purchases -> PurchaseHandler(this@BillingHolder, 0).onQueryPurchases(r, purchases) }
                    billingClient.queryPurchasesAsync(
                        QueryPurchasesParams.newBuilder().setProductType(PlayBillingClient.ProductType.INAPP).build()
                    ) { r, purchases -> PurchaseHandler(this@BillingHolder, 1).onQueryPurchases(r, purchases) }
                } else {
                    handler.post { onResult(false) }
                }
                // The prices: with no connection the screen is told there are none.
                if (activity is PremiumLibActivity) handler.post { r0_2(17, activity)() }
            }

            override fun onBillingServiceDisconnected() {
            }
        })
    }
}
