package holders

import android.widget.EditText
import android.widget.ImageView

/** View binding of layout_edittext (EditTextBox): the field (edt) and its clear icon (im_close). */
class EditTextBinding(
    @JvmField val editText: EditText,
    @JvmField val imClose: ImageView,
)
