// Stand-in for Play services' GoogleMap delegate proxy (IGoogleMapDelegate over the map's binder).
package f9

import android.os.IBinder
import com.google.android.gms.internal.measurement.x_2

class e_2(remote: IBinder) : x_2(remote, "com.google.android.gms.maps.internal.IGoogleMapDelegate")
