// HideBottomViewOnScrollBehavior's accessibility members as AttachStateListener names them (g manager,
// h touch-exploration listener). The material version served here registers no such listener, so
// there is none to read.
package ui

import android.view.accessibility.AccessibilityManager
import com.google.android.material.behavior.HideBottomViewOnScrollBehavior

val HideBottomViewOnScrollBehavior<*>.g: AccessibilityManager?
    get() = null

var HideBottomViewOnScrollBehavior<*>.h: AccessibilityManager.TouchExplorationStateChangeListener?
    get() = null
    set(value) {}
