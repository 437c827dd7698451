package app.billing

import actions.CallbackDispatcher

import app.content.MultiTypeWrapper

class ProductDetailsTask(
    val callback: CallbackDispatcher,
    val result: MultiTypeWrapper,
    val mode: Int
) : Runnable {
    override fun run() {
        when (mode) {
            0 -> {
                callback.invoke(result.target as List<*>)
            }
            else -> {
                callback.invoke(result.target as List<*>)
            }
        }
    }

}
