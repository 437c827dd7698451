package app.gallery

import android.view.View
import app.media.model.Medium
import callbacks.ActionCallback

/** A tap on a medium's cell hands the medium to the callback. */
class ClickListener(val callback: ActionCallback, val medium: Medium, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        callback(medium)
    }
}
