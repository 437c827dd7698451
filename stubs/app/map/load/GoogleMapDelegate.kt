// Stand-in for the obfuscated GoogleMap's delegate field `a`: the map's IGoogleMapDelegate (a private field of the
// served GoogleMap) as the binder proxy that the marker loader transacts with.
package app.map.load

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.internal.IGoogleMapDelegate

val GoogleMap.a: Any
    get() {
        val field = GoogleMap::class.java.declaredFields.first { it.type == IGoogleMapDelegate::class.java }
        field.isAccessible = true
        return f9.e_2((field.get(this) as IGoogleMapDelegate).asBinder())
    }
