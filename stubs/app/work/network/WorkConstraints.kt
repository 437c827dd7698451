// WorkManager's constraint log tag, the default ("met") constraint state, and the shared default-network
// callback's members under the names the compiled constraint code uses.
package app.work.network

import android.net.NetworkCapabilities

object WorkConstraints {
    const val TAG = "WM-WorkConstraintsTracker"
}

object ConstraintStates {
    @JvmField val DEFAULT: ConstraintsState = constraints.ConstraintsMet
}

/** The last capabilities the shared callback saw. */
var constraints.SharedNetworkCallback.cachedState: NetworkCapabilities?
    get() = capabilities
    set(value) { capabilities = value }

/** Whether the shared callback holds a state; cleared so the next listener starts afresh. */
var constraints.SharedNetworkCallback.registered: Boolean
    get() = capabilitiesCached
    set(value) { capabilitiesCached = value }
