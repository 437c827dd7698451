/*
 * Runs a wrapped action: kind 0 discards its result and returns Unit, and other kinds return it as
 * a list, or an empty list when the peer is unverified.
 */
package app.work.network

import javax.net.ssl.SSLPeerUnverifiedException

class SafeCallWrapper(
    @JvmField val wrapperKind: Int,
    @JvmField val wrappedAction: () -> Any?
) : () -> Any? {

    override fun invoke(): Any? {
        val action = wrappedAction
        return when (wrapperKind) {
            0 -> {
                action()
                Unit
            }
            else -> {
                try {
                    action() as List<*>?
                } catch (e: SSLPeerUnverifiedException) {
                    emptyList<Any>()
                }
            }
        }
    }
}
