package bindings

import android.view.View
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.norteto.gallery.photo.custom.ViewItemFilter

/** View binding of layout popup_more_all_album: its root and the child views that the code uses. */
class PopupMoreAllAlbumBinding(
    @JvmField val root: ConstraintLayout,
    @JvmField val lMore: ConstraintLayout,
    @JvmField val llKeyPhoto: LinearLayout,
    @JvmField val llList: LinearLayout,
    @JvmField val vDateAdded: ViewItemFilter,
    @JvmField val vDateModified: ViewItemFilter,
    @JvmField val vDivider: View,
    @JvmField val vName: ViewItemFilter,
)
