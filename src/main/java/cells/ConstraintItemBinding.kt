/*
 * Builds a photo-cell holder from a cell view: inflate creates item_photo without attaching it,
 * and bind pulls the check, favourite, image and time views out of any ConstraintLayout that has
 * those ids.
 */
package cells

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.media.ViewFinder
import com.norteto.gallery.photo.R
import com.norteto.gallery.photo.custom.TextCustom

/** A photo cell: item_photo (inflate) or item_panorama (PanoramaAdapter builds it from its views). */
class ConstraintItemBinding(
    val root: ConstraintLayout,
    val imCheck: ImageView,
    val imFavorite: ImageView,
    val imItem: ImageView,
    val tvTime: TextCustom
) {
    companion object {
        /**
         * The parent only supplies layout parameters here; attaching the cell is left to the
         * caller, such as the RecyclerView that receives the holder's root.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?): ConstraintItemBinding =
            bind(inflater.inflate(R.layout.item_photo, parent, false))

        @JvmStatic
        fun bind(view: View): ConstraintItemBinding = ConstraintItemBinding(
            view as ConstraintLayout,
            ViewFinder.findChildViewById(view, R.id.im_check),
            ViewFinder.findChildViewById(view, R.id.im_favorite),
            ViewFinder.findChildViewById(view, R.id.im_item),
            ViewFinder.findChildViewById(view, R.id.tv_time)
        )
    }
}
