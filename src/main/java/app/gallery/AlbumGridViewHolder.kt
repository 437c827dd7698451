/*
 * Holds the preview, favorite icon, name and content views of a grid album card, found by id once
 * when the holder is created.
 */
package app.gallery

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.norteto.gallery.photo.R

class AlbumGridViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val preview: ImageView = view.findViewById(R.id.im_preview)

    val favorite: ImageView = view.findViewById(R.id.im_favorite)
    val name: TextView = view.findViewById(R.id.tv_name)
    val content: TextView = view.findViewById(R.id.tv_content)
}
