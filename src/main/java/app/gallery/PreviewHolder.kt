package app.gallery

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.media.ViewFinder
import com.norteto.gallery.photo.R

/** One thumbnail of the viewer's preview strip (item_preview); it stands for its position. */
class PreviewHolder(view: View) : RecyclerView.ViewHolder(view), ItemWrapper {
    val image: ImageView = ViewFinder.findChildViewById(view, R.id.im_preview)

    override fun unwrap(): Any? = bindingAdapterPosition
}
