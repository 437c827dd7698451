/*
 * Adapts the callback-based Geocoder lookup to a suspended coroutine, resuming it with the first
 * address, or with null when the list is empty.
 */
package app.media2

import android.location.Address
import android.location.Geocoder
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class GeocodeContinuationListener(
    private val continuation: Continuation<Address?>
) : Geocoder.GeocodeListener {
    override fun onGeocode(addresses: MutableList<Address>) {
        continuation.resume(addresses.getOrNull(0))
    }

    // A failed lookup gives no address.
    override fun onError(errorMessage: String?) {
        continuation.resume(null)
    }
}
