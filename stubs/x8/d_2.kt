// Stand-in for Play services' maps parcel helper: b writes a Parcelable (a presence flag, then the value),
// c writes an interface as its binder.
package x8

import android.os.IInterface
import android.os.Parcel
import android.os.Parcelable

object d_2 {
    @JvmStatic
    fun b(parcel: Parcel, value: Parcelable?) {
        if (value == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            value.writeToParcel(parcel, 0)
        }
    }

    @JvmStatic
    fun c(parcel: Parcel, value: IInterface?) = parcel.writeStrongBinder(value?.asBinder())
}
