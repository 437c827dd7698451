package tasks

import android.widget.TextView

/** A text button that can be off: it takes no taps then and shows faded. */
object TextStateHelper {
    fun setState(view: TextView, enabled: Boolean) {
        view.isEnabled = enabled
        view.alpha = if (enabled) 1f else 0.5f
    }
}
