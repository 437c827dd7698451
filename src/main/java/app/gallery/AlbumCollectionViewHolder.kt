/*
 * Caches the preview, favorite icon, name, content and text container views of an album card, each
 * looked up by id once when the holder is built.
 */
package app.gallery

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.norteto.gallery.photo.R

class AlbumCollectionViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    val preview: ImageView = view.findViewById(R.id.im_preview)
    val favorite: ImageView = view.findViewById(R.id.im_favorite)
    val name: TextView = view.findViewById(R.id.tv_name)
    val content: TextView = view.findViewById(R.id.tv_content)
    val textContainer: LinearLayout = view.findViewById(R.id.ll_text)
}
