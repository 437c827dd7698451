package billing

import android.app.Activity
import com.android.billingclient.api.BillingResult

/** The Play Billing client as the premium screen calls it: starts the purchase of BillingFlowData. */
class BillingClient(val client: com.android.billingclient.api.BillingClient) {
    fun launchBillingFlow(activity: Activity, params: BillingFlowData): BillingResult =
        client.launchBillingFlow(activity, params.toParams())
}
