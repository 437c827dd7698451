/*
 * Caches the preview image, name and count text views of one album list row, each found once by
 * id.
 */
package app.gallery

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.norteto.gallery.photo.R

class AlbumListHolder(view: View) : RecyclerView.ViewHolder(view) {
    val image: ImageView = view.findViewById(R.id.im_preview)
    val name: TextView = view.findViewById(R.id.tv_name)
    val count: TextView = view.findViewById(R.id.tv_count)
}
