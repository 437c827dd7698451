package billing

import binding.LinearItemBinding
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.ProductDetails

/** The product to buy and its offer (Play Billing's BillingFlowParams.ProductDetailsParams), from its builder. */
class ProductDetailsParams(builder: LinearItemBinding) {
    val productDetails: ProductDetails = builder.productDetails!!
    val offerToken: String? = builder.offerToken

    fun toParams(): BillingFlowParams.ProductDetailsParams {
        val params = BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(productDetails)
        offerToken?.let { params.setOfferToken(it) }
        return params.build()
    }
}
