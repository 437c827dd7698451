// Stand-in for Play services' parcel helper: c(parcel, value) writes a parcelable, with a null marker.
package u8;

import android.os.Parcel;
import android.os.Parcelable;

public final class a_2 {
    public static void c(Parcel parcel, Parcelable value) {
        if (value == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            value.writeToParcel(parcel, 0);
        }
    }
}
