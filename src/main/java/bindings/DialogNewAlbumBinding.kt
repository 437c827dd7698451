/*
 * Inflates dialog_new_album and binds its close and done controls, the preview image, the
 * add-photo label and the title box by id into one holder.
 */
package bindings

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.norteto.gallery.photo.R
import com.norteto.gallery.photo.custom.EditTextBox
import com.norteto.gallery.photo.custom.TextCustom

/** View binding of layout dialog_new_album (AlbumSheet). */
class DialogNewAlbumBinding(
    @JvmField val root: ConstraintLayout,
    @JvmField val imClose: ImageView,
    @JvmField val tvDone: TextCustom,
    @JvmField val imPreview: ImageView,
    @JvmField val tvAddPhoto: TextCustom,
    @JvmField val titleBox: EditTextBox,
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): DialogNewAlbumBinding {
            val root = inflater.inflate(R.layout.dialog_new_album, parent, attachToParent) as ConstraintLayout
            // Views are passed in constructor order, with edt_title becoming titleBox;
            // requireViewById throws at once if any of these five ids is absent from the inflated
            // root.
            return DialogNewAlbumBinding(
                root, root.requireViewById(R.id.im_close), root.requireViewById(R.id.tv_done), root.requireViewById(R.id.im_preview),
                root.requireViewById(R.id.tv_add_photo), root.requireViewById(R.id.edt_title)
            )
        }
    }
}
