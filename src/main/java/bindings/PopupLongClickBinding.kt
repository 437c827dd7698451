package bindings

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.norteto.gallery.photo.custom.RatioRoundedImageView
import com.norteto.gallery.photo.custom.ViewItemFilter

/** View binding of layout popup_long_click: its root and the child views that the code uses. */
class PopupLongClickBinding(
    @JvmField val root: ConstraintLayout,
    @JvmField val imPreview: RatioRoundedImageView,
    @JvmField val vAddAlbum: ViewItemFilter,
    @JvmField val vCopy: ViewItemFilter,
    @JvmField val vDelete: ViewItemFilter,
    @JvmField val vDivider: View,
    @JvmField val vDuplicate: ViewItemFilter,
    @JvmField val vFavorite: ViewItemFilter,
    @JvmField val vHide: ViewItemFilter,
    @JvmField val vPrint: ViewItemFilter,
    @JvmField val vShare: ViewItemFilter,
)
