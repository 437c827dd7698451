package app.gallery

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.norteto.gallery.photo.R

/** One memory card (item_all_memory): cover, name, text and the favourite mark. */
class MemoryHolder(view: View) : RecyclerView.ViewHolder(view) {
    val image: ImageView = view.findViewById(R.id.im_preview)
    val name: TextView = view.findViewById(R.id.tv_name)
    val content: TextView = view.findViewById(R.id.tv_content)
    val favorite: ImageView = view.findViewById(R.id.im_favorite)
}
