package styleable

import com.norteto.gallery.photo.R

/** The app's styleables under the name EditTextBox reads them by. */
object StyleableAttrs {
    /** 0 editHint (string). */
    @JvmField
    val editTextBox: IntArray = R.styleable.EditTextBox
}
