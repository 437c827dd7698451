// The maps library's RuntimeRemoteException under the obfuscated build's name.
package app.dispatch

typealias t0_2 = com.google.android.gms.maps.model.RuntimeRemoteException
