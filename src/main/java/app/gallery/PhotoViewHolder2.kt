/*
 * Holds a photo cell's image, lock icon, label and container views, each found by id once when the
 * holder is created.
 */
package app.gallery

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.norteto.gallery.photo.R

class PhotoViewHolder2(view: View) : RecyclerView.ViewHolder(view) {

    val image: ImageView = view.findViewById(R.id.im)
    val lockImage: ImageView = view.findViewById(R.id.im_lock)
    val label: TextView = view.findViewById(R.id.tv)
    val container: View = view.findViewById(R.id.ll)
}
