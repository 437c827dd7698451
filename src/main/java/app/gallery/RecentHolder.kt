/*
 * Holds the preview image and name text of one recent search row, found by id when the holder is
 * created.
 */
package app.gallery

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.norteto.gallery.photo.R

class RecentHolder(view: View) : RecyclerView.ViewHolder(view){
    val image: ImageView = view.findViewById(R.id.im_preview)
    val name: TextView = view.findViewById(R.id.tv_name)
}
