/*
 * Runnable posted by ProductDetailsDispatcher that gives the product-details list to the callback
 * dispatcher when the handler runs it.
 */
package app.billing

import actions.CallbackDispatcher

class ProductDetailsTask(
    val callback: CallbackDispatcher,
    val result: List<*>,
    val mode: Int
) : Runnable {
    override fun run() {
        // Both branches make the same call, so mode does not change the outcome.
        when (mode) {
            0 -> {
                callback.invoke(result)
            }
            else -> {
                callback.invoke(result)
            }
        }
    }

}
