/*
 * Finds the card's four child views once, when the holder is made, so binding a recycled card
 * reuses them rather than searching its view tree again.
 */
package app.gallery

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.media.ViewFinder
import com.norteto.gallery.photo.R

/** One memory card (item_all_memory): cover, name, text and the favourite mark. */
class MemoryHolder(view: View) : RecyclerView.ViewHolder(view) {
    val image: ImageView = ViewFinder.findChildViewById(view, R.id.im_preview)
    val name: TextView = ViewFinder.findChildViewById(view, R.id.tv_name)
    val content: TextView = ViewFinder.findChildViewById(view, R.id.tv_content)
    val favorite: ImageView = ViewFinder.findChildViewById(view, R.id.im_favorite)
}
