// The maps library's LatLngBounds.Builder under the obfuscated build's name: b includes a point, a builds.
package g9

import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds

class c_2 {
    private val builder = LatLngBounds.Builder()

    fun b(point: LatLng): c_2 = apply { builder.include(point) }

    fun a(): LatLngBounds = builder.build()
}
