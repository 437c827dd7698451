/*
 * Shows a mutable list of Medium items as RecyclerView cells. Each cell's spacing and text sizes
 * follow layoutMode. Binding sets a favorite marker, a duration badge for videos and an optional
 * date label, and a tap on the image forwards the item to the shared ActionCallback. The items
 * list is shared state: updateItems diffs it against a new list, replaces its contents in place
 * and then dispatches the diff.
 */
package app.gallery

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.media.ContextUtils
import app.media.FormatUtils
import app.media.SizeFormatter
import app.media.ViewUtils
import app.media.model.Medium
import callbacks.ActionCallback
import com.norteto.gallery.photo.R

/**
 * layoutMode is a var, but a cell picks up a new value only when it is rebound, for example
 * through refreshItems.
 */
class AlbumAdapter(
    val items: MutableList<Medium>,
    val showDate: Boolean = false,
    var layoutMode: Int,
    val vertical: Boolean = false,
    val listener: ActionCallback
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount() = items.size

    // The collections code reads the list as photos and redraws the first count cells after a resize.
    val photos get() = items

    /**
     * Marks positions 0 through count-1 as changed, so those cells rebind with the current
     * layoutMode. For example, count 6 rebinds positions 0 to 5.
     */
    fun refreshItems(count: Int) = notifyItemRangeChanged(0, count)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // vertical is fixed at construction, so every cell of one adapter uses the same layout and
        // viewType is never read.
        val layout = if (vertical) R.layout.item_album_ver else R.layout.item_album_collection
        val view = LayoutInflater.from(parent.context).inflate(layout, parent, false)
        return AlbumGridHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val mediaItem = items[position]
        (holder as AlbumGridHolder).bindView(mediaItem, layoutMode, showDate, listener)
    }

    private fun AlbumGridHolder.bindView(
        item: Medium,
        groupMode: Int,
        showDate: Boolean,
        listener: ActionCallback
    ) {
        val padding: Int
        val dateSize: Int
        // layout mode 1 uses the small spacing and text size
        if (groupMode == 1) {
            padding = itemView.context.resources.getDimensionPixelOffset(R.dimen._4sdp)
            dateSize = itemView.context.resources.getDimensionPixelOffset(R.dimen.size_rv_small)
        } else {
            padding = itemView.context.resources.getDimensionPixelOffset(R.dimen._10sdp)
            dateSize = itemView.context.resources.getDimensionPixelOffset(R.dimen.size_rv_big)
        }
        // Text sizes are fractions of the chosen dimension in pixels. With a dateSize of 100 px
        // the name gets 10 px and the duration badge 8 px.
        val percent = 0.1f * dateSize.toFloat()
        val percentVideo = 0.08f * dateSize.toFloat()
        name.setTextSize(TypedValue.COMPLEX_UNIT_PX, percent)
        content.setTextSize(TypedValue.COMPLEX_UNIT_PX, percentVideo)
        // Top padding stays 0; left, right and bottom use the mode's padding.
        textContainer.setPadding(padding, 0, padding, padding)
        ViewUtils.setVisible(favorite, item.isFavorite)
        // The badge is shown or hidden on every bind, so a recycled cell never keeps a previous
        // video's duration.
        if (item.isVideo()) {
            ViewUtils.show(content)
            val text = " " + SizeFormatter.format(item.videoDuration) + " "
            content.text = text
        } else {
            ViewUtils.hide(content)
        }

        // The preview size comes from the image's resources on each bind and does not depend on
        // layoutMode.
        val preSize = image.resources.getDimensionPixelOffset(R.dimen._10sdp)
        ContextUtils.loadMediumImage(image.context, item, image, preSize, true, 200)
        image.setOnClickListener(ClickListener(listener, item, 2))
        // Date visibility is set both ways on every bind, for the same recycling reason as the
        // badge.
        if (showDate) {
            ViewUtils.show(name)
            val text = FormatUtils.formatDateLabel(name.context, item.dateMillis(), false, false)
            name.text = text
        } else {
            ViewUtils.hide(name)
        }
    }

    fun updateItems(arr: List<Medium>) {
        // calculateDiff runs synchronously over this.items, so it must finish before items is
        // cleared below.
        val calculated = DiffUtil.calculateDiff(ListDiffCallback(this.items, arr, 2))
        // arr is copied first, so passing this.items itself as arr still works after the clear.
        val newItems = arr.toList()
        this.items.clear()
        this.items.addAll(newItems)
        // Dispatching after the swap keeps getItemCount in step with the notifications
        // RecyclerView receives.
        calculated.dispatchUpdatesTo(this)
    }


}
