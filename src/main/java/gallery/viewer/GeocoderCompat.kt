package gallery.viewer

import android.location.Geocoder
import android.os.Bundle
import androidx.annotation.RequiresApi
import java.io.Serializable

/** Calls that exist from Android 13 (API 33) on, kept apart from their callers' version checks. */
@RequiresApi(33)
object GeocoderCompat {
    /** The viewer page's "medium" argument. */
    @JvmStatic
    fun getSerializableCompat(bundle: Bundle): Serializable? =
        bundle.getSerializable("medium", Serializable::class.java)

    /** Asks for the address at a point; the first match goes to the listener. */
    @JvmStatic
    fun requestAddresses(geocoder: Geocoder, latitude: Double, longitude: Double, listener: Geocoder.GeocodeListener) {
        geocoder.getFromLocation(latitude, longitude, 1, listener)
    }
}
