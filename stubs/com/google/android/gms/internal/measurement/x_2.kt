// Stand-in for Play services' shrunk binder proxy base (filed under another package): U0 starts a parcel with
// the interface token, Q transacts and returns the reply, z1 transacts and drops the reply.
package com.google.android.gms.internal.measurement

import android.os.IBinder
import android.os.Parcel

open class x_2(@JvmField val remote: IBinder, @JvmField val descriptor: String) {
    fun U0(): Parcel = Parcel.obtain().also { it.writeInterfaceToken(descriptor) }

    fun Q(data: Parcel, code: Int): Parcel {
        val reply = Parcel.obtain()
        try {
            remote.transact(code, data, reply, 0)
            reply.readException()
        } finally {
            data.recycle()
        }
        return reply
    }

    fun z1(data: Parcel, code: Int) {
        Q(data, code).recycle()
    }
}
