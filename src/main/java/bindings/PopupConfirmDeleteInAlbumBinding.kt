package bindings

import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.norteto.gallery.photo.custom.TextCustom

/** View binding of layout popup_confirm_delete_photo_in_album: its root and the child views that the code uses. */
class PopupConfirmDeleteInAlbumBinding(
    @JvmField val root: ConstraintLayout,
    @JvmField val lSort: LinearLayout,
    @JvmField val tvDelete: TextCustom,
    @JvmField val tvDeleteInAlbum: TextCustom,
)
