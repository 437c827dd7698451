// Play services' IObjectWrapper.Stub.asInterface under the obfuscated build's name.
package q8

import android.os.IBinder
import com.google.android.gms.dynamic.IObjectWrapper

object b_2 {
    @JvmStatic
    fun y1(binder: IBinder?): IObjectWrapper? = if (binder == null) null else IObjectWrapper.Stub.asInterface(binder)
}
