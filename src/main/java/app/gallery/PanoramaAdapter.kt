/*
 * Shows a grid of media in either a compact panorama layout or a standard cell layout, chosen for
 * the whole list by useCompactLayout. Both holder types are filled the same way: thumbnail,
 * duration or GIF label, favorite icon, and a check mark taken from selectedIds, which holds
 * media-store ids. Tapping a thumbnail passes the medium to the callback. The caller makes
 * selection changes in selectedIds, and selectedPhotos reads them back as media.
 */
package app.gallery

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.norteto.gallery.photo.R
import com.norteto.gallery.photo.custom.TextCustom
import cells.ConstraintItemBinding
import callbacks.ActionCallback
import app.media.model.Medium
import app.media.SizeFormatter
import app.media.ViewFinder
import extensions.hide
import extensions.loadMediumImage
import extensions.setVisible
import extensions.show

class PanoramaAdapter(
    val photos: ArrayList<Medium>,
    val selectedIds: ArrayList<Long>,
    val useCompactLayout: Boolean,
    val callback: ActionCallback
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var checkedAll = false
    override fun getItemViewType(position: Int): Int {
        // Every position gets the same type: 0 for the compact layout and 1 for the standard cell.
        return if (useCompactLayout) 0 else 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == 1) {
            // Type 1 inflates the binding directly. Type 0 looks up each child below and throws an
            // exception naming the first one missing.
            return PhotoViewHolder(ConstraintItemBinding.inflate(LayoutInflater.from(parent.context), parent))
        }
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_panorama, parent, false)
        // id of the view reported as missing if a lookup fails
        var missingId = R.id.im_check
        val imCheck = ViewFinder.findChildViewById(view, R.id.im_check) as ImageView?
        if (imCheck != null) {
            missingId = R.id.im_favorite
            val imFavorite = ViewFinder.findChildViewById(view, R.id.im_favorite) as ImageView?
            if (imFavorite != null) {
                missingId = R.id.im_item
                val imItem = ViewFinder.findChildViewById(view, R.id.im_item) as ImageView?
                if (imItem != null) {
                    missingId = R.id.tv_time
                    val tvTime = ViewFinder.findChildViewById(view, R.id.tv_time) as TextCustom?
                    if (tvTime != null) {
                        val binding = ConstraintItemBinding(view as ConstraintLayout, imCheck, imFavorite, imItem, tvTime)
                        return PanoramaViewHolder(binding)
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun getItemCount() = photos.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is PhotoViewHolder) {
            val medium = photos[position]
            holder.binding.apply {
                root.context.loadMediumImage(medium, imItem, imItem.resources.getDimensionPixelOffset(R.dimen._2sdp), true, 200)
                if (medium.isVideo()) {
                    tvTime.show()
                    tvTime.text = " ${SizeFormatter.format(medium.videoDuration)} "
                } else if (medium.isGif()) {
                    tvTime.show()
                    tvTime.setText(R.string.gif)
                } else tvTime.hide()
                // A selected item shows the check mark in place of the time or GIF label, which is
                // hidden again here.
                if (selectedIds.contains(medium.mediaStoreId)) {
                    tvTime.hide()
                    imCheck.show()
                } else imCheck.hide()
                imFavorite.setVisible(medium.isFavorite)
                // The click only reports the medium; selection is not changed here.
                imItem.setOnClickListener { callback(medium) }
            }
        } else if (holder is PanoramaViewHolder) {
            val medium = photos[position]
            holder.binding.apply {
                root.context.loadMediumImage(medium, imItem, imItem.resources.getDimensionPixelOffset(R.dimen._2sdp), true, 200)
                if (medium.isVideo()) {
                    tvTime.show()
                    tvTime.text = " ${SizeFormatter.format(medium.videoDuration)} "
                } else if (medium.isGif()) {
                    tvTime.show()
                    tvTime.setText(R.string.gif)
                } else tvTime.hide()
                if (selectedIds.contains(medium.mediaStoreId)) {
                    tvTime.hide()
                    imCheck.show()
                } else imCheck.hide()
                imFavorite.setVisible(medium.isFavorite)
                imItem.setOnClickListener { callback(medium) }
            }
        }
    }

    /**
     * Records the flag and empties selectedIds. Rows whose id was selected are redrawn, each
     * located with indexOf, which gives the first equal medium.
     */
    fun setSelectAll(_checkedAll: Boolean) {
        checkedAll = _checkedAll
        // Copied first, because selectedIds is cleared before the loop checks it.
        val oldSelection = ArrayList(selectedIds)
        selectedIds.clear()
        photos.forEach {
            if (oldSelection.contains(it.mediaStoreId)) {
                notifyItemChanged(photos.indexOf(it))
            }
        }
    }

    /**
     * Recomputed on each read: media whose id is in selectedIds, in list order. Each medium needs
     * a linear contains check against the list.
     */
    val selectedPhotos get() = photos.filter { it.mediaStoreId in selectedIds }.toList()
}
