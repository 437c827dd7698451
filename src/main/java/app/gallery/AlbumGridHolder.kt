/*
 * Holds the views of one album grid cell, found by id once per holder. Binding then sets the
 * image, name, duration text, favorite marker and padding without further lookups.
 */
package app.gallery

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.norteto.gallery.photo.R

class AlbumGridHolder(view: View) : RecyclerView.ViewHolder(view) {
    val image: ImageView = view.findViewById(R.id.im_preview)
    val name: TextView = view.findViewById(R.id.tv_name)
    val content: TextView = view.findViewById(R.id.tv_content)
    val favorite: ImageView = view.findViewById(R.id.im_favorite)
    val textContainer: LinearLayout = view.findViewById(R.id.ll_text)
}
