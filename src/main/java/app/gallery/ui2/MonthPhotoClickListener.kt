package app.gallery.ui2

import actions.CallbackDispatcher
import android.view.View
import app.media.model.Medium

/** A tap on a day of a month collage opens that medium (CallbackDispatcher 11); cell tells the cells apart. */
class MonthPhotoClickListener(val callback: CallbackDispatcher, val medium: Medium, val cell: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        callback.invoke(medium)
    }
}
