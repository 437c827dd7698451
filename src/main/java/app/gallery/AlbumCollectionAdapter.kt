/*
 * Shows albums as cards whose text size and padding scale with layoutMode, using one of two
 * layouts picked by isCollection. Both layouts go through AlbumCollectionViewHolder, so each must
 * contain every view id it looks up. Binding sizes the text from a dimension and loads the preview
 * or a placeholder. It sends a tap to listener through AlbumClickHandler and a long-press through
 * LongClickHandler. updateItems replaces the list and lets DiffUtil work out which rows changed.
 */
package app.gallery

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.album.PreviewAlbum
import app.callback.AlbumActionListener
import app.media.ViewUtils
import app.media.loadMediaInto
import com.norteto.gallery.photo.R

class AlbumCollectionAdapter(
    val items: MutableList<PreviewAlbum>,
    val isCollection: Boolean,
    var layoutMode: Int,
    val listener: AlbumActionListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutId = if (isCollection) {
            R.layout.item_album_collection
        } else {
            R.layout.item_album_ver
        }
        val view = LayoutInflater.from(parent.context).inflate(layoutId, parent, false)
        return AlbumCollectionViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as AlbumCollectionViewHolder

        val item = items[position]
        val album = item.album
        val nameIndents: Int
        val sizeItem: Int

        val previewImage = holder.preview
        val nameView = holder.name
        val contentView = holder.content

        val view = holder.itemView
        // Mode 1 picks the small card size and indent; every other value picks the big ones.
        if (layoutMode == 1) {
            nameIndents = view.context.resources.getDimensionPixelOffset(R.dimen._4sdp)
            sizeItem = view.context.resources.getDimensionPixelOffset(R.dimen.size_rv_small)
        } else {
            nameIndents = view.context.resources.getDimensionPixelOffset(R.dimen._10sdp)
            sizeItem = view.context.resources.getDimensionPixelOffset(R.dimen.size_rv_big)
        }

        // Text scales with the card: if sizeItem resolves to 200 px, the name is 20 px and the
        // content 16 px.
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizeItem.toFloat() * 0.1f)
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizeItem.toFloat() * 0.08f)
        holder.textContainer.setPadding(nameIndents, 0, nameIndents, nameIndents)

        item.preview?.run {
            loadMediaInto(previewImage, true)
        } ?: previewImage.setImageResource(R.drawable.im_place_album)

        if (album.content.isNullOrEmpty()) {
            ViewUtils.hide(contentView)
        } else {
            ViewUtils.show(contentView)
            contentView.text = album.content
        }

        ViewUtils.setFavoriteIcon(holder.favorite, album.favorite)

        nameView.text = album.name
        previewImage.setOnClickListener(AlbumClickHandler(listener, item, 2))
        previewImage.setOnLongClickListener(LongClickHandler(listener, 0, item))
    }

    fun updateItems(newItems: List<PreviewAlbum>) {
        // The callback keeps a reference to items itself, not a copy, so the diff must be computed
        // before the list is cleared below.
        val diffCallback = ListDiffCallback(items, newItems, 0)
        val result = DiffUtil.calculateDiff(diffCallback)

        items.clear()
        items.addAll(newItems)

        // The updates are dispatched after the list holds the new data, so rebinds triggered by
        // them read the new items.
        result.dispatchUpdatesTo(this)
    }
}
