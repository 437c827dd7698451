package bindings

import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.norteto.gallery.photo.custom.ViewItemFilter

/** View binding of layout popup_more_show (the viewer's "more" menu): its root, card and entries. */
class PopupMoreShowBinding(
    @JvmField val root: ConstraintLayout,
    @JvmField val lMore: LinearLayout,
    @JvmField val vCopyPath: ViewItemFilter,
    @JvmField val vDuplicate: ViewItemFilter,
    @JvmField val vPrint: ViewItemFilter,
    @JvmField val vSetAs: ViewItemFilter,
    @JvmField val vVideoFrame: ViewItemFilter,
    @JvmField val vVideoInfo: ViewItemFilter,
)
