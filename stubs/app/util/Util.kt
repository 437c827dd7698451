// Library helpers under the names the dispatch code uses: Media3's Assertions.checkState and
// Media3's HandlerWrapper (its handler).
package app.util

import android.os.Handler

object Checks {
    @JvmStatic fun checkState(expression: Boolean) = androidx.media3.common.util.Assertions.checkState(expression)
}

class HandlerWrapper(@JvmField val handler: Handler)
