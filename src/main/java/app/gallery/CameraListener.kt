package app.gallery

import actions.CallbackDispatcher
import android.view.View

/** A tap on a year chip hands its value to the dispatcher (CallbackDispatcher 10). */
class CameraListener(val value: Int, val kind: Int, val dispatcher: CallbackDispatcher) : View.OnClickListener {
    override fun onClick(v: View?) {
        dispatcher.invoke(value)
    }
}
