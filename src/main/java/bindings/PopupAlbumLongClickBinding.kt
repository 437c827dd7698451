package bindings

import androidx.constraintlayout.widget.ConstraintLayout
import com.norteto.gallery.photo.custom.ViewItemFilter

/**
 * View binding of layout popup_album_long_click, built (AlbumLongClickPopup) from its root and v_add_photo, v_delete,
 * v_edit_title, v_favorite, v_share. MediaActionHandler's names follow the actions it wires (PopupActionClick 0 share,
 * 1 add photos, 2 edit, 3 favourite, 4 delete): llAddPhoto is v_share, llEditAlbum v_add_photo, llFavorite
 * v_edit_title, llTogglePin v_favorite.
 */
class PopupAlbumLongClickBinding(
    @JvmField val root: ConstraintLayout,
    @JvmField val llEditAlbum: ViewItemFilter,
    @JvmField val llDeleteAlbum: ViewItemFilter,
    @JvmField val llFavorite: ViewItemFilter,
    @JvmField val llTogglePin: ViewItemFilter,
    @JvmField val llAddPhoto: ViewItemFilter,
)
