// androidx.core's AccessibilityViewCommand with the one-argument perform that the page-scroll commands implement.
package app.accessibility

import android.view.View
import androidx.core.view.accessibility.AccessibilityViewCommand

interface ViewCommand : AccessibilityViewCommand {
    fun perform(view: View): Boolean

    override fun perform(view: View, arguments: AccessibilityViewCommand.CommandArguments?): Boolean = perform(view)
}
