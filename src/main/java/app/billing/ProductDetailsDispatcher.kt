package app.billing

import android.os.Handler

import actions.CallbackDispatcher

import g4.BillingHolder

import app.content.MultiTypeWrapper

import w5.BillingResult

class ProductDetailsDispatcher(
    val holder: BillingHolder,
    val callback: CallbackDispatcher,
    val mode: Int
) {

    fun onProductDetailsResponse(p0: BillingResult, p1: MultiTypeWrapper) {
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
