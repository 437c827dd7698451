/*
 * Serves five kinds of list through one adapter, with the type field choosing the layout, holder,
 * item count and binder: 0 for memory albums, 1 for media previews, 2 for category tiles, 3 for
 * album rows and 4 for recent searches. Each public constructor fixes type and normally puts its
 * callback in extra and its list in data. Type 2 is the exception: extra holds the category ids
 * and data holds the callback. Lists other than the id array are filled through updateItems, which
 * diffs data against a new list, replaces its contents in place and dispatches the changes.
 */
package app.gallery

import actions.CallbackDispatcher
import actions.SearchActions
import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.album.PreviewAlbum
import app.gallery.delete.ShowPagerUpdater
import app.media.ContextUtils
import app.media.FormatUtils
import app.media.ViewUtils
import app.media.loadMediaInto
import app.media.model2.MediumWithExif
import callbacks.TypeCallback
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions
import com.norteto.gallery.photo.R
import app.album.listener.ClickCallback
import popup.ActionClickListener
import search.RecentSearchEntity

class MixedAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Every when in this class keys on type. The else branches handle 4, the only other value the
     * constructors produce.
     */
    val type : Int
    /**
     * extra and data are untyped, so each branch casts them back. The public constructors are the
     * only place their pairing is fixed.
     */
    val extra : Any
    val data : Any

    /**
     * Private, so type, extra and data can only be combined in the pairings the public
     * constructors define.
     */
    private constructor(type : Int, extra : Any, data : Any) : super() {
        this.type = type
        this.extra = extra
        this.data = data
    }

    /**
     * Recent searches start with an empty list that updateItems fills later.
     */
    constructor(callback: SearchActions) : this(4, callback, ArrayList<RecentSearchEntity>())
    /**
     * Category tiles use the ids array as their list, so an array of 19 ids gives 19 tiles.
     */
    constructor(ids : IntArray, callback: TypeCallback) : this(2, ids, callback)
    /**
     * Types 3 and 0 both start with an empty PreviewAlbum list. Type 3 takes a CallbackDispatcher
     * for album rows; type 0 takes a ClickCallback for memory cards.
     */
    constructor(callback: CallbackDispatcher) : this(3, callback, ArrayList<PreviewAlbum>())
    constructor(callback: ClickCallback) : this(0, callback, ArrayList<PreviewAlbum>())
    /**
     * The caller's list object is kept as data, so updateItems later edits that same list.
     */
    constructor(data : ArrayList<Any>,callback : ShowPagerUpdater) : this(1, callback, data)


    /**
     * For type 2 the count is the id array's length, because data holds the callback there.
     */
    override fun getItemCount(): Int {
        return when (type) {
            0 -> {
                (data as ArrayList<PreviewAlbum>).size
            }
            1 -> {
                (data as ArrayList<Any>).size
            }
            2 -> {
                (extra as IntArray).size
            }
            3 -> {
                (data as ArrayList<PreviewAlbum>).size
            }
            else -> {
                (data as ArrayList<RecentSearchEntity>).size
            }
        }

    }

    /**
     * viewType is ignored, because one instance only ever shows the kind of row chosen by type.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (type) {
            0 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_all_memory, parent, false)
                MemoryHolder(view)
            }
            1 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_preview, parent, false)
                PreviewHolder(view)
            }
            2 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_type_media, parent, false)
                PhotoViewHolder2(view)
            }
            3 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_album_list, parent, false)
                AlbumListHolder(view)
            }
            else -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_recent, parent, false)
                RecentHolder(view)
            }


        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (type) {
            0 -> {
                val item = (data as ArrayList<PreviewAlbum>)[position]
                val callback = extra as ClickCallback
                (holder as MemoryHolder).bindView(item, callback)
            }
            1 -> {
                // Elements of a type 1 list must be MediumWithExif, since each one is cast to it
                // here at bind time.
                val item = (data as ArrayList<MediumWithExif>)[position]
                val listener = extra as ShowPagerUpdater
                (holder as PreviewHolder).bindView(item, listener)
            }
            2 -> {
                val categoryListener = data as TypeCallback
                // This local type shadows the field and holds the category id at this position.
                // For example, ids [0, 11] bind a favorites tile, then a videos tile.
                val type = (extra as IntArray)[position]
                (holder as PhotoViewHolder2).bindView(type, categoryListener)
            }
            3 -> {
                val item = (data as ArrayList<PreviewAlbum>)[position]
                val clickListener = extra as CallbackDispatcher
                (holder as AlbumListHolder).bindView(item, clickListener)
            }
            else -> {
                val item = (data as ArrayList<RecentSearchEntity>)[position]
                val clickListener = extra as SearchActions
                (holder as RecentHolder).bindView(item, clickListener)
            }
        }
    }

    private fun RecentHolder.bindView(item: RecentSearchEntity, l: SearchActions) {
        @SuppressLint("SetTextI18n")
        val text = "\"${item.key}\""
        name.text = text

        val path = item.pathPreview
        // The recent preview from pathPreview is center-cropped, loaded at immediate priority and
        // fully disk-cached.
        val options = RequestOptions()
            .optionalCenterCrop()
            .priority(Priority.IMMEDIATE)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .optionalTransform(CenterCrop())
        Glide.with(image.context)
            .load(path)
            .apply(options)
            .into(image)
        // A click hands the RecentSearchEntity to l with code 8.
        image.setOnClickListener(
            ActionClickListener(l, 8, item)
        )
    }

    /**
     * The click listener gets the tile's id and this holder. An id with no branch below leaves
     * whatever image and label the reused view already had.
     */
    private fun PhotoViewHolder2.bindView(type : Int, listener: TypeCallback) {
        container.setOnClickListener(TypeClickListener(listener, type, this))
        // The lock icon shows only for ids 1 and 2, the hidden and recently deleted tiles.
        ViewUtils.setVisible(lockImage, type == 1 || type == 2)
        when(type) {
            0 -> {
                image.setImageResource(R.drawable.ic_type_favotire)
                label.setText(R.string.favorites)
            }
            1 -> {
                image.setImageResource(R.drawable.ic_type_hidden)
                label.setText(R.string.hidden)
            }
            2 -> {
                image.setImageResource(R.drawable.ic_type_recently_deleted)
                label.setText(R.string.recently_deleted)
            }
            3 -> {
                image.setImageResource(R.drawable.ic_type_receipts)
                label.setText(R.string.receipts)
            }
            4 -> {
                image.setImageResource(R.drawable.ic_type_handwriting)
                label.setText(R.string.handwriting)
            }
            5 -> {
                image.setImageResource(R.drawable.ic_type_illustrations)
                label.setText(R.string.illustrations)
            }
            6 -> {
                image.setImageResource(R.drawable.ic_type_qr_code)
                label.setText(R.string.qr_code)
            }
            7 -> {
                image.setImageResource(R.drawable.ic_type_recently_saved)
                label.setText(R.string.recently_saved)
            }
            8 -> {
                image.setImageResource(R.drawable.ic_type_recently_viewed)
                label.setText(R.string.recently_viewed)
            }
            9 -> {
                image.setImageResource(R.drawable.ic_type_documents)
                label.setText(R.string.documents)
            }
            10 -> {
                image.setImageResource(R.drawable.ic_type_map)
                label.setText(R.string.map)
            }
            11 -> {
                image.setImageResource(R.drawable.ic_type_videos)
                label.setText(R.string.videos)
            }
            12 -> {
                image.setImageResource(R.drawable.ic_type_selfies)
                label.setText(R.string.selfies)
            }
            13 -> {
                image.setImageResource(R.drawable.ic_type_portrait)
                label.setText(R.string.portrait)
            }
            14 -> {
                image.setImageResource(R.drawable.ic_type_panoramas)
                label.setText(R.string.panoramas)
            }
            15 -> {
                image.setImageResource(R.drawable.ic_type_time_lapse)
                label.setText(R.string.time_lapse)
            }
            16 -> {
                image.setImageResource(R.drawable.ic_type_slo_mo)
                label.setText(R.string.slo_mo)
            }
            17 -> {
                image.setImageResource(R.drawable.ic_type_screenshot)
                label.setText(R.string.screenshot)
            }
            18 -> {
                image.setImageResource(R.drawable.ic_type_animated)
                label.setText(R.string.animated)
            }
        }
    }

    private fun MemoryHolder.bindView(item: PreviewAlbum, callback: ClickCallback) {
        // The play button, found by id on each bind, and the image share the callback and item.
        // The only difference is the code: 0 for play, 1 for the image.
        itemView.findViewById<View>(R.id.im_play)
            .setOnClickListener(MemoryClickListener(callback, item, 0))
        image.setOnClickListener(MemoryClickListener(callback, item, 1))
        val preview = item.preview
        // An album without a preview shows the placeholder drawable.
        if (preview == null) {
            image.setImageResource(R.drawable.im_place_album)
        } else {
            preview.loadMediaInto(image, true)
        }
        name.text = item.album.name
        val description = item.album.content
        // A null or empty description collapses the content view. Otherwise the view is shown
        // again, which matters when a holder is reused.
        if (description.isNullOrEmpty()) {
            ViewUtils.collapse(content)
        } else {
            content.text = item.album.content
            ViewUtils.show(content)
        }
        ViewUtils.setVisible(favorite, item.album.favorite)
    }

    private fun AlbumListHolder.bindView(item: PreviewAlbum, clickListener: CallbackDispatcher) {
        val preview = item.preview
        // Same placeholder rule as the memory cards, so reused rows never keep an old preview.
        if (preview != null) {
            preview.loadMediaInto(image, true)
        } else image.setImageResource(R.drawable.im_place_album)
        name.text = item.album.name
        // The subtitle joins the album's creation date and sizeAlbum, giving "<date> • 12" for an
        // album whose sizeAlbum is 12.
        val date = FormatUtils.formatDateLabel(count.context, item.album.createdTime, false, false)
        count.text = "$date • ${item.sizeAlbum}"
        // A row click sends the PreviewAlbum to the dispatcher with code 5.
        itemView.setOnClickListener(ActionClickListener(clickListener, 5, item))
    }

    private fun PreviewHolder.bindView(item: MediumWithExif, listener: ShowPagerUpdater) {
        val medium = item.medium
        // Passes a fixed 10 as the size argument, where AlbumAdapter passes a dimension read from
        // resources.
        ContextUtils.loadMediumImage(image.context, medium, image, 10, true, 200)
        // The click hands this holder rather than the item to the ShowPagerUpdater, with code 3.
        image.setOnClickListener(ActionClickListener(listener, 3, this))
    }

    /**
     * Passes 3 as the diff callback's last argument for recent searches and 0 for other types.
     * Unlike AlbumAdapter, arr is not copied before the clear, so arr must be a different list
     * object from data.
     */
    fun updateItems(arr: List<Any>) {
        val calculated = DiffUtil.calculateDiff(
            ListDiffCallback(
                this.data as ArrayList<Any>,
                arr,
                if (type == 4) 3 else 0
            )
        )
        (this.data as ArrayList<Any>).clear()
        (this.data as ArrayList<Any>).addAll(arr)
        // Dispatching after the swap keeps getItemCount in step with the notifications.
        calculated.dispatchUpdatesTo(this)
    }
}
