// Stand-ins for the maps SDK's internal delegate proxy and callback binder (IGoogleMapDelegate's proxy side).
package app.maps

import android.os.Binder
import android.os.IBinder
import android.os.Parcel
import com.google.android.gms.internal.measurement.x_2

class MapDelegateProxy(remote: IBinder) : x_2(remote, "com.google.android.gms.maps.internal.IGoogleMapDelegate")

/** A map callback: told when the map reports through the binder. */
fun interface MapCallback { fun onCallback(code: Int) }

class MapCallbackBinder(@JvmField val callback: MapCallback) : Binder() {
    override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
        callback.onCallback(code)
        return true
    }
}

object ParcelHelper {
    @JvmStatic fun writeBinder(parcel: Parcel, binder: IBinder?) = parcel.writeStrongBinder(binder)
}
