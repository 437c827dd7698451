// Stand-ins for androidx.core accessibility internals that the shrunk code merged into MultiTypeWrapper
// (AccessibilityViewCommand of material's SwipeDismissBehavior, AccessibilityNodeProviderCompat's providers).
package accessibility

import android.view.View

/** The dismiss action of a swipe-to-dismiss view. */
interface AccessibilityCommand {
    fun dismissView(view: View): Boolean
}

/** A node of the accessibility tree (none are built here). */
class NodeInfo

/** The node provider on API 26 and later, for a compat provider. */
class NodeProviderApi26(val compat: Any?)

/** The node provider before API 26, for a compat provider. */
class NodeProviderLegacy(val compat: Any?)
