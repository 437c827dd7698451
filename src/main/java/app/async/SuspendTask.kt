/*
 * Ignores both arguments and returns Unit for sequence 0 and the result of zw0.B() for any other
 * value.
 */
package app.async

import com.google.android.gms.internal.ads.zw0

class SuspendTask(@JvmField val sequence: Int) : Function2<Any, Any, Any> {

    override fun invoke(arg1: Any, arg2: Any): Any {

        return when (sequence) {

            0 -> Unit
            else -> zw0.B()
        }
    }
}
