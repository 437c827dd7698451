package app.gallery

import android.view.View
import callbacks.TypeCallback

/** A tap on a media-type or utility tile opens that type, titled with the tile's label. */
class TypeClickListener(val callback: TypeCallback, val type: Int, val holder: PhotoViewHolder2) : View.OnClickListener {
    override fun onClick(v: View?) {
        callback.onMenuAction(type, holder.label.text.toString())
    }
}
