// Stand-ins for WorkManager's constraint tracking internals (work-runtime keeps them internal): the met/not-met
// states, the shared default-network callback of API 30+, the listener and collector of a work spec's
// constraints, the tracker, and the unregister actions run when a constraint flow closes.
package constraints

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emptyFlow

object NetworkConstraints {
    const val TAG = "WM-NetworkRequestConstraintController"
}

object ConstraintsMet : app.work.network.ConstraintsState()

class ConstraintsNotMet(@JvmField val reason: Int) : app.work.network.ConstraintsState()

object SharedNetworkCallback : ConnectivityManager.NetworkCallback() {
    @JvmField val lock = Any()
    @JvmField val requests = LinkedHashMap<(Any?) -> Unit, NetworkRequest>()
    @JvmField var capabilities: NetworkCapabilities? = null
    @JvmField var capabilitiesCached = false

    override fun onCapabilitiesChanged(network: Network, networkCapabilities: NetworkCapabilities) {
        val listeners = synchronized(lock) {
            capabilities = networkCapabilities
            capabilitiesCached = true
            requests.entries.toList()
        }
        for ((listener, request) in listeners) {
            listener(if (request.canBeSatisfiedBy(networkCapabilities)) ConstraintsMet else ConstraintsNotMet(7))
        }
    }

    override fun onLost(network: Network) {
        val listeners = synchronized(lock) {
            capabilities = null
            requests.keys.toList()
        }
        for (listener in listeners) listener(ConstraintsNotMet(7))
    }
}

/** Kind 1 removes the listener from the shared callback (unregistering it when none is left); kind 0
 *  unregisters the listener's own callback if it was registered. */
class CallbackUnregister(
    private val owner: Any?,
    private val connectivityManager: ConnectivityManager,
    private val callback: ConnectivityManager.NetworkCallback,
    private val kind: Int
) {
    fun run() {
        if (kind == 1) {
            synchronized(SharedNetworkCallback.lock) {
                SharedNetworkCallback.requests.remove(owner)
                if (SharedNetworkCallback.requests.isEmpty()) {
                    connectivityManager.unregisterNetworkCallback(callback)
                    SharedNetworkCallback.capabilities = null
                    SharedNetworkCallback.capabilitiesCached = false
                }
            }
        } else if ((owner as kotlin.jvm.internal.Ref.BooleanRef).element) {
            connectivityManager.unregisterNetworkCallback(callback)
        }
    }
}

class UnregisterAction(private val kind: Int, private val unregister: CallbackUnregister) : () -> Unit {
    override fun invoke() = unregister.run()
}

interface ConstraintsListener {
    fun onConstraintsStateChanged(spec: Any, state: Any?)
}

class ConstraintCollector(private val listener: ConstraintsListener, private val kind: Int, private val spec: Any) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) = listener.onConstraintsStateChanged(spec, value)
}

/** The tracker of a work spec's constraints; with no constraint controllers here its flow is empty. */
class WorkConstraintsTracker(private val controllers: List<(Any) -> Flow<Any?>>) {
    fun track(spec: Any): Flow<Any?> = controllers.firstOrNull()?.invoke(spec) ?: emptyFlow()
}
