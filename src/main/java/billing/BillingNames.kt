// Play Billing classes under the names the premium code uses.
package billing

import com.android.billingclient.api.ProductDetails

typealias PricingPhaseOffer = ProductDetails.SubscriptionOfferDetails

typealias ProductDetail = ProductDetails

typealias PricePhase = ProductDetails.PricingPhase

typealias ProductEntry = com.android.billingclient.api.QueryProductDetailsParams.Product
