package com.sdk.myads

import com.android.billingclient.api.ProductDetails

/** Play Billing's product details under the names the price card reads. */
val ProductDetails.offers: List<ProductDetails.SubscriptionOfferDetails>? get() = subscriptionOfferDetails

fun ProductDetails.priceInfo(): ProductDetails.OneTimePurchaseOfferDetails? = oneTimePurchaseOfferDetails

val ProductDetails.PricingPhases.phases: List<ProductDetails.PricingPhase> get() = pricingPhaseList
