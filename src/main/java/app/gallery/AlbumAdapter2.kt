/*
 * Shows albums in one of two row layouts, a grid card or a list row, and gridMode picks the layout
 * for all rows at once. onCreateViewHolder inflates the layout for the view type that
 * getItemViewType derives from gridMode. onBindViewHolder fills the holder from the PreviewAlbum
 * at that position, loading its preview or a placeholder image. Taps go to clickListener through
 * AlbumClickHandler, with a different code for each layout.
 */
package app.gallery

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.album.PreviewAlbum
import app.dispatch2.MultiRoleDelegate
import app.media.ViewUtils
import app.media.loadMediaInto
import com.norteto.gallery.photo.R

class AlbumAdapter2(
    var gridMode: Boolean,
    val clickListener: MultiRoleDelegate
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Backing list; nothing in this class notifies the RecyclerView when it changes, so a caller
     * that edits it must also call a notify method.
     */
    val items = ArrayList<PreviewAlbum>()

    override fun getItemCount(): Int = items.size

    /**
     * Every row gets the same type, 0 in grid mode and 1 otherwise. A change to gridMode takes
     * effect only when the RecyclerView asks for view types again, such as after a notify call.
     */
    override fun getItemViewType(position: Int): Int = if (gridMode) 0 else 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 0) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_album_ver, parent, false)
            AlbumGridViewHolder(view)
        } else {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_album_list, parent, false)
            AlbumListViewHolder(view)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is AlbumGridViewHolder) {
            val item = items[position]
            val previewImage = holder.preview
            val content = holder.content

            val album = item.album
            val preview = item.preview

            if (preview != null) {
                preview.loadMediaInto(previewImage, true)
            } else {
                previewImage.setImageResource(R.drawable.im_place_album)
            }

            if (album.content.isNullOrEmpty()) {
                ViewUtils.hide(content)
            } else {
                ViewUtils.show(content)
                content.text = album.content
            }

            ViewUtils.setFavoriteIcon(holder.favorite, album.favorite)
            holder.name.text = album.name

            previewImage.setOnClickListener(AlbumClickHandler(clickListener, item, 1))
        } else if (holder is AlbumListViewHolder) {
            val item = items[position]
            val previewImage = holder.preview

            val preview = item.preview

            if (preview != null) {
                preview.loadMediaInto(previewImage, true)
            } else {
                previewImage.setImageResource(R.drawable.im_place_album)
            }

            holder.name.text = item.album.name
            holder.count.text = item.sizeAlbum.toString()

            holder.itemView.setOnClickListener(AlbumClickHandler(clickListener, item, 0))
        }
    }
}
