/*
 * Shared dismissal for popups whose content sits in a RelativeLayout while a clicked view is shown
 * faded.
 */
package popup

import android.view.View
import android.widget.RelativeLayout
import app.dispatch.ActionRunnable
import app.media.ViewUtils

abstract class BasePopup(val content: RelativeLayout, val clickView: View) {
    var showing: Boolean = false

    /**
     * Runs once per showing: it hides and empties content, fades clickView back in over 300 ms and
     * hands onDismiss to the end action. It returns false if the popup is already hidden.
     */
    open fun dismiss(onDismiss: (() -> Any?)?): Boolean {
        if (showing) {
            showing = false
            ViewUtils.animateVisibility(content, false)
            content.removeAllViews()
            clickView.animate()
                .alpha(1.0f)
                .setDuration(300L)
                .withEndAction(ActionRunnable(14, onDismiss))
                .start()
            return true
        }
        return false
    }
}
