package bindings

import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.norteto.gallery.photo.custom.ViewItemFilter

/** View binding of layout popup_more_list: its root and the child views that the code uses. */
class PopupMoreListBinding(
    @JvmField val root: ConstraintLayout,
    @JvmField val lMore: LinearLayout,
    @JvmField val vShare: ViewItemFilter,
    @JvmField val vShowMap: ViewItemFilter,
)
