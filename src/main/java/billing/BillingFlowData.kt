package billing

import com.android.billingclient.api.BillingFlowParams
import subscription.SubscriptionUpdateParams

/** The purchase to start (Play Billing's BillingFlowParams), filled field by field by PremiumClickListener. */
class BillingFlowData {
    var hasPackageName = false
    var subscriptionUpdateParams: SubscriptionUpdateParams? = null
    var detailsList: ArrayList<Any>? = null
    var productDetailsParamsList: List<ProductDetailsParams> = emptyList()

    fun toParams(): BillingFlowParams =
        BillingFlowParams.newBuilder().setProductDetailsParamsList(productDetailsParamsList.map { it.toParams() }).build()
}
