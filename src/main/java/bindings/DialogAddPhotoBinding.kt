/*
 * Inflates dialog_add_photo and looks up its select and done labels and its preview and photo
 * lists by id, handing all five views to the binding's constructor in one step.
 */
package bindings

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.norteto.gallery.photo.R
import com.norteto.gallery.photo.custom.TextCustom

/** View binding of layout dialog_add_photo (AddPhotoAlbumBottomSheet): albums above, photos below. */
class DialogAddPhotoBinding(
    @JvmField val root: LinearLayout,
    @JvmField val tvSelect: TextCustom,
    @JvmField val tvDone: TextCustom,
    @JvmField val rvPreview: RecyclerView,
    @JvmField val rvPhoto: RecyclerView,
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): DialogAddPhotoBinding {
            // With attachToParent true the inflater returns parent itself, so the cast then needs
            // a LinearLayout parent; requireViewById throws at once if any id is missing.
            val root = inflater.inflate(R.layout.dialog_add_photo, parent, attachToParent) as LinearLayout
            return DialogAddPhotoBinding(
                root, root.requireViewById(R.id.tv_select), root.requireViewById(R.id.tv_done), root.requireViewById(R.id.rv_preview),
                root.requireViewById(R.id.rv_photo)
            )
        }
    }
}
