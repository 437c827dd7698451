package subscription

/** Play Billing's BillingFlowParams.SubscriptionUpdateParams: here always empty (no plan is replaced). */
class SubscriptionUpdateParams
