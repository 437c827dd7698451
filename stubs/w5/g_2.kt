// Play Billing's ProductDetails under the obfuscated build's name (c = productId, actions/LibraryMembers.kt).
package w5

typealias g_2 = com.android.billingclient.api.ProductDetails
