/*
 * Keeps the root view so the adapter can attach the row click to it, along with the flag image,
 * name text and selection mark found by id.
 */
package app.gallery

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.norteto.gallery.photo.R
import com.norteto.gallery.photo.custom.TextCustom

class CountryHolder(val root : View) : RecyclerView.ViewHolder(root) {
    val flagImage: ImageView = root.findViewById(R.id.im_flag)
    val flagName = root.findViewById<TextCustom>(R.id.tv_flag)
    val selectedMark: View = root.findViewById(R.id.v_choose)
}
