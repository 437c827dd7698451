// Stand-in for a Play services remote service proxy: c its interface descriptor, i(data, code) sends a
// one-way call.
package m8;

import android.os.Parcel;

public abstract class e_2 {
    public String c;

    public abstract void i(Parcel data, int code);
}
