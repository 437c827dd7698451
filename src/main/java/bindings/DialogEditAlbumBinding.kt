package bindings

import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.imageview.ShapeableImageView
import com.norteto.gallery.photo.custom.EditTextBox
import com.norteto.gallery.photo.custom.TextCustom

/** View binding of layout dialog_edit_album (EditAlbumFragment): its root and the views the code uses. */
class DialogEditAlbumBinding(
    @JvmField val root: ConstraintLayout,
    @JvmField val edtContent: EditTextBox,
    @JvmField val edtTitle: EditTextBox,
    @JvmField val imChangePreview: ImageView,
    @JvmField val imPreview: ShapeableImageView,
    @JvmField val tvAddPhoto: TextCustom,
    @JvmField val tvCancel: TextCustom,
    @JvmField val tvDone: TextCustom,
)
