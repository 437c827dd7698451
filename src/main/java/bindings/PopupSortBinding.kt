package bindings

import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.norteto.gallery.photo.custom.TextCustom
import com.norteto.gallery.photo.custom.ViewItemFilter

/** View binding of layout popup_sort: its root and the child views that the code uses. */
class PopupSortBinding(
    @JvmField val root: ConstraintLayout,
    @JvmField val imChooseAdd: ImageView,
    @JvmField val imChooseCap: ImageView,
    @JvmField val lFilter: ConstraintLayout,
    @JvmField val lOption: ConstraintLayout,
    @JvmField val lSort: ConstraintLayout,
    @JvmField val tvFilter: TextCustom,
    @JvmField val tvFilter1: TextCustom,
    @JvmField val tvOption1: TextCustom,
    @JvmField val tvSortAdded: TextCustom,
    @JvmField val tvSortCap: TextCustom,
    @JvmField val tvView: TextCustom,
    @JvmField val v1: View,
    @JvmField val v2: View,
    @JvmField val v3: View,
    @JvmField val vAll: ViewItemFilter,
    @JvmField val vAspect: ViewItemFilter,
    @JvmField val vDivider: View,
    @JvmField val vEdited: ViewItemFilter,
    @JvmField val vFav: ViewItemFilter,
    @JvmField val vPhoto: ViewItemFilter,
    @JvmField val vScreenshot: ViewItemFilter,
    @JvmField val vVideo: ViewItemFilter,
    @JvmField val vZoomIn: ViewItemFilter,
    @JvmField val vZoomOut: ViewItemFilter,
)
