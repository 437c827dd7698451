/*
 * Holds the preview, name and item-count views of a list album row, found by id once when the
 * holder is created.
 */
package app.gallery

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.norteto.gallery.photo.R

class AlbumListViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val preview: ImageView = view.findViewById(R.id.im_preview)

    val name: TextView = view.findViewById(R.id.tv_name)
    val count: TextView = view.findViewById(R.id.tv_count)
}
