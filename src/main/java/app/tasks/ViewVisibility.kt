package app.tasks

import android.view.View
import androidx.core.view.isVisible

// Shows or hides a view (gone) by a flag.
object ViewVisibility {
    fun setVisible(view: View, visible: Boolean) {
        view.isVisible = visible
    }
}
