// Stand-in for the edge-to-edge window setup that androidx.activity keeps internal (its API 29
// branch): the system no longer paints a contrast scrim behind the transparent bars.
package app.edge

import android.os.Build
import android.view.Window

object EdgeToEdgeHelper {
    @JvmStatic
    fun setupWindow(window: Window) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            window.isStatusBarContrastEnforced = false
            window.isNavigationBarContrastEnforced = false
        }
    }
}
