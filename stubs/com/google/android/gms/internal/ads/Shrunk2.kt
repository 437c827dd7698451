// WorkManager's network callback (pre-API 30 network constraint) under the name and package the compiled code
// files it in.
package com.google.android.gms.internal.ads

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities

/** Tells the listener whether the network now meets the request: met on capabilities, not met once lost. */
class NetworkStateCallback(private val onConstraintState: (Any?) -> Unit) : ConnectivityManager.NetworkCallback() {
    override fun onCapabilitiesChanged(network: Network, networkCapabilities: NetworkCapabilities) {
        onConstraintState(constraints.ConstraintsMet)
    }

    override fun onLost(network: Network) {
        onConstraintState(constraints.ConstraintsNotMet(7))
    }
}
