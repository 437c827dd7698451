/*
 * Inflates dialog_album_picker and binds its close icon, new-album label and album list by id, so
 * a caller gets every view it wires in one object.
 */
package bindings

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.norteto.gallery.photo.R
import com.norteto.gallery.photo.custom.TextCustom

/** View binding of layout dialog_album_picker (AlbumPickerFragment). */
class DialogAlbumPickerBinding(
    @JvmField val root: ConstraintLayout,
    @JvmField val imClose: ImageView,
    @JvmField val tvNewAlbum: TextCustom,
    @JvmField val rvAlbum: RecyclerView,
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): DialogAlbumPickerBinding {
            // The cast holds only if the inflated root is a ConstraintLayout, or, with
            // attachToParent true, the parent returned in its place; a missing id makes
            // requireViewById throw.
            val root = inflater.inflate(R.layout.dialog_album_picker, parent, attachToParent) as ConstraintLayout
            return DialogAlbumPickerBinding(
                root, root.requireViewById(R.id.im_close), root.requireViewById(R.id.tv_new_album), root.requireViewById(R.id.rv_album)
            )
        }
    }
}
