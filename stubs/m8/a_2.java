// Stand-in for a Play services client request (a parcelable) as the obfuscated build names it.
package m8;

import android.os.Parcel;
import android.os.Parcelable;

public class a_2 implements Parcelable {
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
