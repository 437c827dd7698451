// Play Billing's BillingClient under the obfuscated build's name (o / c in androidx/lifecycle/LibraryMembers.kt).
package w5

typealias a_2 = com.android.billingclient.api.BillingClient
