/*
 * Binds a grid of media items awaiting deletion to rows that show a thumbnail, a duration or GIF
 * label, an optional days-left badge and a check mark. onCreateViewHolder looks up each required
 * child view and wraps them in a binding. onBindViewHolder then loads the thumbnail with Glide and
 * fills the labels from the item at that position. Selection lives in selectedItems, which each
 * bind reads to show the check mark. Tapping a thumbnail only reports the item to the callback, so
 * the caller changes selection and then asks for a refresh.
 */
package app.gallery

import android.graphics.drawable.PictureDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import bindings.ActivitySlideShowBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.integration.webp.WebpBitmapFactory
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.norteto.gallery.photo.R
import com.norteto.gallery.photo.custom.TextCustom
import app.media.model.MediumDeletion
import svg.SvgRequestHandler
import app.gallery.delete.ListDelSelectionHandler
import app.media.SizeFormatter
import app.media.ViewFinder
import extensions.hide
import extensions.setVisible
import extensions.show
import java.util.LinkedHashSet

class GalleryDeleteAdapter(
    val items: ArrayList<MediumDeletion>,
    val hideDaysLeft: Boolean,
    val callback: ListDelSelectionHandler
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Insertion-ordered set of selected items. Membership uses MediumDeletion equality, and each
     * bound row reads it to show or hide its check mark.
     */
    val selectedItems = LinkedHashSet<MediumDeletion>()
    var allSelected = false

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_gallery_del, parent, false)
        // id of the view reported as missing if a lookup fails
        var missingId = R.id.im_check
        // Lookups run in order and stop at the first miss. For example, if im_item is absent,
        // missingId already holds im_item when the chain falls through, so the exception below
        // names that view.
        val imCheck = ViewFinder.findChildViewById(view, R.id.im_check) as ImageView?
        if (imCheck != null) {
            missingId = R.id.im_item
            val imItem = ViewFinder.findChildViewById(view, R.id.im_item) as ImageView?
            if (imItem != null) {
                missingId = R.id.tv_count_day
                val tvCountDay = ViewFinder.findChildViewById(view, R.id.tv_count_day) as TextCustom?
                if (tvCountDay != null) {
                    missingId = R.id.tv_time
                    val tvTime = ViewFinder.findChildViewById(view, R.id.tv_time) as TextCustom?
                    if (tvTime != null) {
                        val binding = ActivitySlideShowBinding(view as ConstraintLayout, imCheck, imItem, tvCountDay, tvTime, 23, false)
                        return DeleteViewHolder(binding)
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun getItemCount() = items.size

    /**
     * Rebinds a single row, for instance after the caller changed selectedItems for that position.
     */
    fun refreshItem(position: Int) = notifyItemChanged(position)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val binding = (holder as DeleteViewHolder).binding
        val item = items[position]
        val selection = selectedItems.contains(items[position])
        val root = binding.root as ConstraintLayout
        val tvCountDay = binding.tvCountDay as TextCustom
        val tvTime = binding.tvTime as TextCustom
        val context = root.context
        val imItem = binding.imItem as ImageView
        val radius = imItem.resources.getDimensionPixelOffset(R.dimen._2sdp)
        val path = item.path
        // type 16: SVG, loaded as a PictureDrawable
        if (item.type == 16) {
            // The signature from cacheKey() becomes part of Glide's cache key, so a changed key
            // forces a fresh load instead of reusing a cached thumbnail.
            val options = RequestOptions().signature(item.cacheKey())
            Glide.with(context.applicationContext)
                .`as`(PictureDrawable::class.java)
                .listener(SvgRequestHandler())
                .load(path)
                .apply(options)
                .transition(DrawableTransitionOptions.withCrossFade(200))
                .optionalTransform(MultiTransformation(CenterCrop(), RoundedCorners(radius)))
                .into(imItem)
        } else {
            val centerCrop = CenterCrop()
            // With a zero radius only the centre crop is applied, so no rounded-corner pass is
            // added.
            val options = if (radius > 0) {
                RequestOptions().signature(item.cacheKey())
                    .skipMemoryCache(false)
                    .dontAnimate()
                    .priority(Priority.NORMAL)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .optionalTransform(MultiTransformation(centerCrop, RoundedCorners(radius)))
            } else {
                RequestOptions().signature(item.cacheKey())
                    .skipMemoryCache(false)
                    .dontAnimate()
                    .priority(Priority.NORMAL)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .optionalTransform(centerCrop)
            }
            // This is a static field, so the value set here is shared across the whole process,
            // not kept per row.
            WebpBitmapFactory.sUseSystemDecoder = false
            Glide.with(context.applicationContext)
                .load(path)
                .apply(options)
                .transition(DrawableTransitionOptions.withCrossFade(200))
                .into(imItem)
        }

        // type 2: video, type 4: GIF
        if (item.type == 2) {
            tvTime.show()
            tvTime.text = " ${SizeFormatter.format(item.videoDuration)} "
        } else if (item.type == 4) {
            tvTime.show()
            tvTime.setText(R.string.gif)
        } else tvTime.hide()

        if (hideDaysLeft) {
            tvCountDay.hide()
        } else {
            tvCountDay.show()
            val tx = root.context
            // days left out of 30, counted from the deletion time
            val firstNumber = 30 - ((System.currentTimeMillis() - item.timeDelete) / 1000 / 86400)

            // The plural string is used above 1. Values of 1 or below use the singular string with
            // the count clamped to 1, so the -10 case shows 1.
            val textTime = if (firstNumber > 1) tx.getString(R.string.count_days, firstNumber.coerceAtLeast(1)) else tx.getString(R.string.count_day, firstNumber.coerceAtLeast(1))
            tvCountDay.text = textTime

        }
        (binding.imCheck as ImageView).setVisible(selection)
        // Only clicks on the image are reported, and the adapter does not change selection itself.
        imItem.setOnClickListener { callback(item) }
    }

    /**
     * Records the flag in allSelected and empties the selection. Only rows that were selected
     * before are redrawn, each found with indexOf, which gives the position of the first equal
     * item.
     */
    fun setSelectAll(_selectAll: Boolean) {
        allSelected = _selectAll
        // Copied before clearing, because the loop below must still see what was selected.
        val oldSelection = selectedItems.toSet()
        selectedItems.clear()
        items.forEach {
            if (oldSelection.contains(it)) {
                notifyItemChanged(items.indexOf(it))
            }
        }

    }

}
