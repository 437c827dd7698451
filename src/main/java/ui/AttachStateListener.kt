/*
 * Routes a view's attach and detach events to one of several targets. The target is chosen by
 * type, and each branch casts target to the class that its type expects. On attach, only types 2
 * and 3 register anything: a touch exploration listener and a global layout listener. On detach,
 * types 0 and 1 remove a stored global layout listener and unregister this listener from the view.
 * Types 2, 4 and all others remove a touch exploration listener, and type 3 removes the layout
 * listener it added. A type that does not match its target fails the cast with ClassCastException.
 */
package ui

import android.view.View
import android.view.accessibility.AccessibilityManager
import com.google.android.material.behavior.HideBottomViewOnScrollBehavior
import com.google.android.material.behavior.HideViewOnScrollBehavior
import ui.d0_2
import ui.g_2
import ma.n_2

class AttachStateListener(@JvmField val type: Int, @JvmField val target: Any) : View.OnAttachStateChangeListener {

    private fun onAttachedSetup(view: View) {

    }

    override fun onViewAttachedToWindow(view: View) {
        when (type) {
            0 -> {
                return
            }

            1 ->{
                return
            }

            2 -> {
                val screenReaderFocusableView = target as n_2
                val accessibilityManager = screenReaderFocusableView.t
                // The listener is added only when the target holds both a listener in u and a
                // manager in t and is itself attached.
                if (screenReaderFocusableView.u != null && accessibilityManager != null && screenReaderFocusableView.isAttachedToWindow) {
                    accessibilityManager.addTouchExplorationStateChangeListener(screenReaderFocusableView.u)
                }
                return
            }

            3 ->{
                val engine = target as pe.j
                // Registered on the attached view's observer; the type 3 detach branch removes it
                // from that same view's observer.
                view.viewTreeObserver.addOnGlobalLayoutListener(engine.d)
                return
            }

            else ->{
               return
            }
        }
    }

    private fun onAttachedTeardown(view: View) {
        
    }

    override fun onViewDetachedFromWindow(view: View) {
        when (type) {
            0 -> {
                val listPopupWindow = target as g_2
                val viewTreeObserver2 = listPopupWindow.x
                if (viewTreeObserver2 != null) {
                    // A dead observer throws when listeners are removed, so it is first replaced
                    // by the view's live one and stored back in x.
                    if (!viewTreeObserver2.isAlive) {
                        listPopupWindow.x = view.viewTreeObserver
                    }
                    listPopupWindow.x?.removeGlobalOnLayoutListener(listPopupWindow.i)
                }
                // Because it unregisters itself here, this listener handles at most one detach.
                view.removeOnAttachStateChangeListener(this)
                return
            }

            1 -> {
                val anchor = target as d0_2
                val viewTreeObserver = anchor.o
                if (viewTreeObserver != null) {
                    if (!viewTreeObserver.isAlive) {
                        anchor.o = view.viewTreeObserver
                    }
                    anchor.o?.removeGlobalOnLayoutListener(anchor.i)
                }
                view.removeOnAttachStateChangeListener(this)
                return
            }
            2-> {
                val screenReaderFocusableView = target as n_2
                val accessibilityListener2: AccessibilityManager.TouchExplorationStateChangeListener? =
                    screenReaderFocusableView.u
                // Only u is required; a null manager just skips the removal.
                if (accessibilityListener2 != null) {
                    val accessibilityManager = screenReaderFocusableView.t
                    accessibilityManager?.removeTouchExplorationStateChangeListener(accessibilityListener2)
                }
                return
            }

            3 ->{
                val engine = target as pe.j
                view.viewTreeObserver.removeOnGlobalLayoutListener(engine.d)
                return
            }

            4 ->{
                val behavior = target as HideBottomViewOnScrollBehavior<*>
                val touchExplorationStateChangeListener = behavior.h
                val accessibilityManager: AccessibilityManager? = behavior.g
                if (touchExplorationStateChangeListener != null && accessibilityManager != null){
                    accessibilityManager.removeTouchExplorationStateChangeListener(touchExplorationStateChangeListener)
                    // h is cleared only when both it and the manager were present, so a listener
                    // with no manager stays set.
                    behavior.h = null
                }
                return
            }
            else -> {
                // Every type other than 0 to 4 lands here, so its target must be a
                // HideViewOnScrollBehavior.
                val behavior = target as HideViewOnScrollBehavior<*>
                val touchExplorationStateChangeListener = behavior.c
                val accessibilityManager: AccessibilityManager? = behavior.b
                if (touchExplorationStateChangeListener != null && accessibilityManager != null){
                    accessibilityManager.removeTouchExplorationStateChangeListener(touchExplorationStateChangeListener)
                    behavior.c = null
                }
            }
        }
    }
}
