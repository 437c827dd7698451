package bindings

import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.norteto.gallery.photo.custom.ViewItemFilter

/** View binding of layout popup_delete_single: root, card, preview and the recover and delete entries. */
class PopupDeleteSingleBinding(
    @JvmField val root: ConstraintLayout,
    @JvmField val lSort: LinearLayout,
    @JvmField val imPreview: ImageView,
    @JvmField val vRecover: ViewItemFilter,
    @JvmField val vDelete: ViewItemFilter,
)
