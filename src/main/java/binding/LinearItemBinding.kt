package binding

import com.android.billingclient.api.ProductDetails

/** Builder of the product to buy (Play Billing's BillingFlowParams.ProductDetailsParams.Builder). */
class LinearItemBinding(@Suppress("UNUSED_PARAMETER") kind: Int, @Suppress("UNUSED_PARAMETER") flag: Boolean) {
    var productDetails: ProductDetails? = null
    var offerToken: String? = null
}
