// Stand-ins for webkit's start-up request (its listener) and maps' RuntimeRemoteException under the name used.
package app.dispatch

class StartUpRequest(@JvmField val listener: Any?)

typealias UncheckedRemoteException = com.google.android.gms.maps.model.RuntimeRemoteException
