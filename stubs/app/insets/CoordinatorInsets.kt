// Stand-ins for CoordinatorLayout's inset handling (its last insets and status-bar flag are private there):
// the insets value with its consumed state and top inset, and the layout-side state kept per layout.
package app.insets

import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import java.util.WeakHashMap


class InsetsImpl(@JvmField var consumed: Boolean) { fun isConsumed() = consumed }

data class WindowInsetsState(@JvmField val top: Int, @JvmField val impl: InsetsImpl) {
    fun getTopInset() = top
}

interface CoordinatorInsetsListener { fun onApplyInsets(view: View, n: WindowInsetsState): WindowInsetsState }

private val lastInsets = WeakHashMap<CoordinatorLayout, WindowInsetsState?>()
private val drawsStatusBar = WeakHashMap<CoordinatorLayout, Boolean>()

/** The last insets the layout applied. */
var CoordinatorLayout.n: WindowInsetsState?
    get() = lastInsets[this]
    set(value) { lastInsets[this] = value }

/** Whether the layout draws a status bar background. */
var CoordinatorLayout.o: Boolean
    get() = drawsStatusBar[this] ?: false
    set(value) { drawsStatusBar[this] = value }
