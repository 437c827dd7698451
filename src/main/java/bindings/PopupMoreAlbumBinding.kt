package bindings

import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.norteto.gallery.photo.custom.TextCustom
import com.norteto.gallery.photo.custom.TextOS
import com.norteto.gallery.photo.custom.ViewItemFilter

/** View binding of layout popup_more_album: its root and the child views that the code uses. */
class PopupMoreAlbumBinding(
    @JvmField val root: ConstraintLayout,
    @JvmField val imAlbum: ImageView,
    @JvmField val lMore: ConstraintLayout,
    @JvmField val tvAlbum: TextCustom,
    @JvmField val tvContent: TextOS,
    @JvmField val vAddPhoto: ViewItemFilter,
    @JvmField val vDelete: ViewItemFilter,
    @JvmField val vDivider: View,
    @JvmField val vDivider1: View,
    @JvmField val vEdit: View,
    @JvmField val vShare: ViewItemFilter,
    @JvmField val vShowMap: ViewItemFilter,
)
