package bindings

import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.norteto.gallery.photo.custom.TextCustom

/** View binding of layout popup_more_collection: its root and the child views that the code uses. */
class PopupMoreCollectionBinding(
    @JvmField val root: ConstraintLayout,
    @JvmField val imBig: ImageView,
    @JvmField val imSmall: ImageView,
    @JvmField val imSmart: ImageView,
    @JvmField val lMore: ConstraintLayout,
    @JvmField val tvCollapseAll: TextCustom,
    @JvmField val tvReorder: TextCustom,
    @JvmField val tvShowAll: TextCustom,
    @JvmField val v1: View,
)
