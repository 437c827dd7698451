/*
 * Receives the billing library's product-details response and re-posts the returned list to the
 * holder's handler as a ProductDetailsTask, so the callback dispatcher runs on that handler's
 * thread instead of inside the billing callback.
 */
package app.billing

import android.os.Handler

import actions.CallbackDispatcher

import billing.BillingHolder

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener

class ProductDetailsDispatcher(
    val holder: BillingHolder,
    val callback: CallbackDispatcher,
    val mode: Int
) : ProductDetailsResponseListener {

    override fun onProductDetailsResponse(p0: BillingResult, p1: List<ProductDetails>) {
        // Mode 0 gives the task mode 0 and any other value gives 1; the BillingResult is dropped,
        // so the callback gets the list whatever the response code.
        when (mode) {
            0 -> {
                (holder.handler as Handler).post(ProductDetailsTask(callback, p1, 0))
            }
            else -> {
                (holder.handler as Handler).post(ProductDetailsTask(callback, p1, 1))
            }
        }
    }

}
