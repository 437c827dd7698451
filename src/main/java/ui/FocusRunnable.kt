package ui

import android.view.View

/** Gives a view the focus again once it has been laid out (kind 9: the list the add-photo sheet hands scrolling to). */
class FocusRunnable(@Suppress("UNUSED_PARAMETER") kind: Int, private val view: View) : Runnable {
    override fun run() {
        view.requestFocus()
    }
}
