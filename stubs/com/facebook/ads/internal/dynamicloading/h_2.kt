// Stand-in for webkit's InvocationHandlerWithDelegateGetter (filed under another SDK's package): forwards
// each call by reflection to the delegate object.
package com.facebook.ads.internal.dynamicloading

import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method

class h_2(private val kind: Int, @JvmField val delegate: Any) : InvocationHandler {
    override fun invoke(proxy: Any?, method: Method, args: Array<out Any?>?): Any? =
        delegate.javaClass.getMethod(method.name, *method.parameterTypes).invoke(delegate, *(args ?: emptyArray()))
}
