package app.gallery.ui2

import android.view.View

/** Runs the callback on a tap; kind tells the section's buttons apart. */
class CallbackClickListener(val kind: Int, val callback: () -> Any?) : View.OnClickListener {
    override fun onClick(v: View?) {
        callback()
    }
}
