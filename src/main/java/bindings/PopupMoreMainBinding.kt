package bindings

import android.view.View
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.norteto.gallery.photo.custom.ViewItemFilter

/** View binding of layout popup_more_main: its root and the child views that the code uses. */
class PopupMoreMainBinding(
    @JvmField val root: ConstraintLayout,
    @JvmField val lMore: LinearLayout,
    @JvmField val v1: View,
    @JvmField val vAddAlbum: ViewItemFilter,
    @JvmField val vDouble: ViewItemFilter,
    @JvmField val vFavorite: ViewItemFilter,
    @JvmField val vHide: ViewItemFilter,
    @JvmField val vSlideShow: ViewItemFilter,
)
