/*
 * Inflates dialog_pick_photo and binds its close icon, done label and photo list by id into one
 * holder.
 */
package bindings

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.norteto.gallery.photo.R
import com.norteto.gallery.photo.custom.TextCustom

/** View binding of layout dialog_pick_photo (MultiPickFragment). */
class DialogPickPhotoBinding(
    @JvmField val root: ConstraintLayout,
    @JvmField val imClose: ImageView,
    @JvmField val tvDone: TextCustom,
    @JvmField val rvPhoto: RecyclerView,
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): DialogPickPhotoBinding {
            // When attachToParent is true the inflater returns parent, so that view must then be a
            // ConstraintLayout or the cast throws, as requireViewById does on a missing id.
            val root = inflater.inflate(R.layout.dialog_pick_photo, parent, attachToParent) as ConstraintLayout
            return DialogPickPhotoBinding(
                root, root.requireViewById(R.id.im_close), root.requireViewById(R.id.tv_done), root.requireViewById(R.id.rv_photo)
            )
        }
    }
}
