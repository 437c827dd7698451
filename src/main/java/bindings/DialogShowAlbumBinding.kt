package bindings

import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

/** View binding of layout dialog_show_album (the cover picker): its root and the views the code uses. */
class DialogShowAlbumBinding(
    @JvmField val root: ConstraintLayout,
    @JvmField val imClose: ImageView,
    @JvmField val rvPhoto: RecyclerView,
)
