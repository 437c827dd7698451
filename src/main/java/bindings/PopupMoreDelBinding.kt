package bindings

import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.norteto.gallery.photo.custom.ViewItemFilter

/** View binding of layout popup_more_del: its root and the child views that the code uses. */
class PopupMoreDelBinding(
    @JvmField val root: ConstraintLayout,
    @JvmField val lSort: LinearLayout,
    @JvmField val vDelete: ViewItemFilter,
    @JvmField val vRecover: ViewItemFilter,
)
