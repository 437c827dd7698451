package bindings

import androidx.constraintlayout.widget.ConstraintLayout
import com.norteto.gallery.photo.custom.ViewItemFilter

/** View binding of layout popup_album_long_click: its root and its entries v_add_photo, v_delete, v_edit_title, v_favorite and v_share (the pin toggle). */
class PopupAlbumLongClickBinding(
    @JvmField val root: ConstraintLayout,
    @JvmField val llAddPhoto: ViewItemFilter,
    @JvmField val llDeleteAlbum: ViewItemFilter,
    @JvmField val llEditAlbum: ViewItemFilter,
    @JvmField val llFavorite: ViewItemFilter,
    @JvmField val llTogglePin: ViewItemFilter,
)
