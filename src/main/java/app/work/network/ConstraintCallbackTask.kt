/*
 * Runs one of four clean-up or certificate tasks chosen by taskKind, reading its three slots as
 * different types for each kind. Kinds 0 and 1 unregister network callbacks and return Unit. Kind
 * 2 and any other value return certificate lists cleaned by the pinning object's chain cleaner.
 */
package app.work.network

import android.net.ConnectivityManager
import androidx.work.Logger
import com.google.android.gms.internal.ads.NetworkStateCallback
import constraints.SharedNetworkCallback
import http.CertificatePinning
import http.Endpoint
import http.TlsSession
import kotlin.jvm.internal.Ref
import reactive.ConstraintListener
import java.security.cert.X509Certificate

class ConstraintCallbackTask(
    @JvmField val constraintsHolder: Any?,
    @JvmField val connectivityManager: Any?,
    @JvmField val networkCallback: Any?,
    @JvmField val taskKind: Int
) : () -> Any? {

    override fun invoke(): Any? {
        return when (taskKind) {
            0 -> {
                // Unregisters only when the flag is set, so a callback that was never registered
                // is never passed to unregisterNetworkCallback.
                val registered = constraintsHolder as Ref.BooleanRef
                if (registered.element) {
                    Logger.get().debug(WorkConstraints.TAG, "NetworkRequestConstraintController unregister callback")
                    (connectivityManager as ConnectivityManager)
                        .unregisterNetworkCallback(networkCallback as NetworkStateCallback)
                }
                Unit
            }

            1 -> {
                val listener = constraintsHolder as ConstraintListener
                val manager = connectivityManager as ConnectivityManager
                val callback = networkCallback as SharedNetworkCallback
                // The lock makes the removal, the emptiness check and the unregistering one step.
                // With two listeners, the first removal leaves the shared callback registered, and
                // only the second unregisters it and resets cachedState and registered.
                synchronized(SharedNetworkCallback.lock) {
                    val requests = SharedNetworkCallback.requests
                    requests.remove(listener)
                    if (requests.isEmpty()) {
                        Logger.get().debug(WorkConstraints.TAG, "NetworkRequestConstraintController unregister shared callback")
                        manager.unregisterNetworkCallback(callback)
                        SharedNetworkCallback.cachedState = null
                        SharedNetworkCallback.registered = false
                    }
                }
                Unit
            }

            2 -> {
                var certificates = connectivityManager as List<*>
                val certificateChainCleaner = (constraintsHolder as CertificatePinning).chainCleaner
                // Without a chain cleaner the given list is used as is; each element is then cast
                // to X509Certificate, so any other element type throws ClassCastException.
                if (certificateChainCleaner != null) {
                    certificates = certificateChainCleaner.clean(networkCallback as String, certificates)
                }
                val map = certificates.map { certificate ->
                    certificate as X509Certificate
                }
                map
            }

            else -> {
                // Here the chain cleaner is required; a null one throws NullPointerException
                // before the peer certificates are read.
                val certificateChainCleaner = (constraintsHolder as CertificatePinning).chainCleaner!!
                val certificates = (connectivityManager as TlsSession).peerCertificates()
                certificateChainCleaner.clean((networkCallback as Endpoint).url.host, certificates)
            }
        }
    }
}
