// webkit's BoundaryInterfaceReflectionUtil.castToSuppLibClass under the name the webkit glue uses.
package app.boundary

import java.lang.reflect.InvocationHandler
import org.chromium.support_lib_boundary.util.BoundaryInterfaceReflectionUtil

object BoundaryProxies {
    @JvmStatic
    fun <T : Any> castTo(type: Class<T>, handler: InvocationHandler?): T? = BoundaryInterfaceReflectionUtil.castToSuppLibClass(type, handler)
}
