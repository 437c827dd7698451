/*
 * Feeds a RecyclerView with a timeline that mixes single photo cells, month rows and year rows,
 * all held in the items list. getItemViewType maps each entry's class to a view type, and
 * onCreateViewHolder inflates the matching row and wraps its binding in a BindingHolder.
 * onBindViewHolder then fills the row by branching on the holder's type. A month row groups its
 * photos by day of month and shows one photo per day, up to six, in a mosaic layout chosen by the
 * day count and, for three, five and six or more days, by a coin flip. Taps go to listeners built
 * around photoInterface, and the selection state comes from selectedItems, which callers change
 * and then announce through refreshItem or refreshRange.
 */
package app.gallery

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Space
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.n_2
import app.gallery.ui2.MonthPhotoClickListener
import app.media.ContextUtils
import app.media.SizeFormatter
import extensions.hideKeepLater
import extensions.showIf
import extensions.showKeepLater
import app.media.model.GalleryItem
import app.media.model.Medium
import app.media.model.MonthItem
import app.media.model.PhotoItem
import app.media.model.YearItem
import app.media2.TaggedHolder
import actions.CallbackDispatcher
import cells.ConstraintItemBinding
import com.norteto.gallery.photo.R
import com.norteto.gallery.photo.custom.TextCustom
import com.norteto.gallery.photo.custom.ViewImageMonth
import confirm.HideConfirmBinding
import headers.LinearItemBinding
import popup.ActionClickListener
import java.util.Calendar
import java.util.LinkedHashMap
import kotlin.random.Random

/**
 * timeOffset is passed to the month grouping and to every mosaic tile bind, and centerCrop to
 * every photo cell thumbnail load. Both are vars that are read only while a row binds, so a new
 * value shows only after the affected rows are rebound, for example through
 * refreshRange(items.size).
 */
class TimelineAdapter(
    val photoInterface: TaggedHolder,
    var timeOffset: Int,
    var centerCrop: Boolean
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Backing list for every position. The adapter only reads it and never changes it itself, so a
     * caller that adds, removes or reorders entries must also send the matching RecyclerView
     * notify call.
     */
    val items = ArrayList<GalleryItem>()

    /**
     * Media currently marked as selected. A photo cell counts as selected when its medium is in
     * this set, which hides its duration or GIF label and shows the check mark. Membership follows
     * Medium's own equality, and a change shows only once the affected rows are rebound.
     */
    val selectedItems = mutableSetOf<Medium>()

    var selectMode = false

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Asks RecyclerView to rebind the row at position, which rereads selectedItems, timeOffset and
     * centerCrop for that row only.
     */
    fun refreshItem(position: Int) = notifyItemChanged(position)

    /**
     * Always starts at position 0: refreshRange(5) rebinds positions 0 to 4, and
     * refreshRange(items.size) rebinds every row.
     */
    fun refreshRange(count: Int) = notifyItemRangeChanged(0, count)

    /**
     * Type by entry class: PhotoItem gives 0, MonthItem gives 1, and any other entry, such as a
     * YearItem, gives 2. onCreateViewHolder builds a photo cell for 0, a month row for 1 and a
     * year row for anything else.
     */
    override fun getItemViewType(position: Int): Int {
        return when {
            items[position] is PhotoItem -> 0
            items[position] is MonthItem -> 1
            else -> 2
        }
    }

    /**
     * Fills a recycled holder for items[position]. The branch is picked by holder.type, not by the
     * position's view type, and each branch casts holder.binding to one binding class, so a holder
     * with a binding of another class throws ClassCastException. Each branch checks the entry's
     * class and returns early on a mismatch; only the month branch changes the row before that
     * check.
     */
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val holder = viewHolder as BindingHolder
        val item = items[position]
        // Only photo entries can be selected, so month and year entries always get false here.
        val isSelected = item is PhotoItem && item.medium in selectedItems

        when (holder.type) {
            0 -> with(holder.binding as LinearItemBinding) {
                // A previous bind appended its mosaic with root.addView, so the row has more than
                // one child only while a mosaic is attached. Removing index 1 first keeps repeated
                // binds from stacking mosaics. This runs before the type check, so a mismatched
                // entry leaves the row with no mosaic.
                if (root.childCount > 1) {
                    root.removeViewAt(1)
                }

                if (item !is MonthItem) {
                    return@with
                }

                // item.month counts from 1, so 1 shows January and 12 shows December. Any value
                // outside 1..11, negatives included, also shows December.
                title.text = "${
                    root.context.getString(
                        when (item.month - 1) {
                            0 -> R.string.january
                            1 -> R.string.february
                            2 -> R.string.march
                            3 -> R.string.april
                            4 -> R.string.may
                            5 -> R.string.june
                            6 -> R.string.july
                            7 -> R.string.august
                            8 -> R.string.september
                            9 -> R.string.october
                            10 -> R.string.november
                            else -> R.string.december
                        }
                    )
                } ${item.year}"

                // sortedWith returns a sorted copy and leaves item.photos in its order. The order
                // from n_2(28) decides which day comes first in dates and which photo stands for
                // each day, since only the first photo of a day is ever shown.
                val photos = item.photos.sortedWith(n_2(28))
                // photos of the month grouped by day of month, in order of first appearance
                val dates = LinkedHashMap<Int, ArrayList<Medium>>()
                photos.forEach {
                    // The day depends on sortDate with timeOffset and on the device's default time
                    // zone, so the same photo can land on a neighbouring day when either changes.
                    // Example: photos a and b on the 3rd and c on the 17th give dates = {3: [a,
                    // b], 17: [c]}, size 2.
                    val photoDate = Calendar.getInstance()
                    photoDate.timeInMillis = it.sortDate(timeOffset)
                    val day = photoDate.get(Calendar.DAY_OF_MONTH)
                    // getOrPut creates a day's list only together with the photo that is added to
                    // it, so every list in dates holds at least one element and the later get(0)
                    // calls cannot fail.
                    dates.getOrPut(day) { arrayListOf() }.add(it)
                }

                // One dispatcher shared by every tile listener in this mosaic.
                val callback = CallbackDispatcher(
                    11,
                    photoInterface
                )

                // The layout follows the number of distinct days: one to five days each have their
                // own layout, while six or more days, and also an empty photo list, fall to the
                // six-slot branch. Only the first photo of each day gets a tile, so a month with
                // 20 photos over 2 days shows two tiles.
                when {
                    dates.size == 1 -> {
                        // A new mosaic view is inflated on every bind and appended to the row; the
                        // removal at the top of this branch is what drops the one from the
                        // previous bind.
                        val view = LayoutInflater.from(root.context)
                            .inflate(R.layout.layout_month_1, root, false)
                        root.addView(view)
                        val views = with(view) {
                            // Each required view is looked up right after inflation; a layout
                            // lacking it throws a NullPointerException that names the id, instead
                            // of failing later at bind time.
                            val im1 = findViewById<ViewImageMonth>(R.id.im_1)
                                ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(R.id.im_1)}")
                            // The cast's result is not kept; it only makes the bind throw
                            // ClassCastException when the layout's root is not a RelativeLayout.
                            // The same holds for every mosaic layout below.
                            this as RelativeLayout
                            arrayOf(im1)
                        }
                        // With exactly one day the first entry always exists, and this single tile
                        // gets the click value 0.
                        dates.entries.firstOrNull()?.value?.get(0)?.let {
                            views[0].bind(it, timeOffset)
                            views[0].setOnClickListener(
                                MonthPhotoClickListener(
                                    callback,
                                    it,
                                    0
                                )
                            )
                        }
                    }

                    dates.size == 2 -> {
                        val view = LayoutInflater.from(root.context)
                            .inflate(R.layout.layout_month_2, root, false)
                        root.addView(view)
                        val views = with(view) {
                            val im1 = findViewById<ViewImageMonth>(R.id.im_1)
                                ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(R.id.im_1)}")
                            val im2 = findViewById<ViewImageMonth>(R.id.im_2)
                                ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(R.id.im_2)}")
                            // The Space is only looked up, so a layout without it fails here with
                            // a NullPointerException.
                            findViewById<Space>(R.id.space)
                                ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(R.id.space)}")
                            this as RelativeLayout
                            arrayOf(im1, im2)
                        }
                        // With two entries, firstOrNull and lastOrNull are different days. The
                        // earlier day's photo goes into views[1], which is im_2, with click value
                        // 1, and the later day's photo goes into views[0], which is im_1, with
                        // click value 2.
                        val im1 = dates.entries.firstOrNull()?.value?.get(0)
                        val im2 = dates.entries.lastOrNull()?.value?.get(0)
                        im1?.let {
                            views[1].bind(it, timeOffset)
                            views[1].setOnClickListener(
                                MonthPhotoClickListener(
                                    callback,
                                    it,
                                    1
                                )
                            )
                        }
                        im2?.let {
                            views[0].bind(it, timeOffset)
                            views[0].setOnClickListener(
                                MonthPhotoClickListener(
                                    callback,
                                    it,
                                    2
                                )
                            )
                        }
                    }

                    dates.size == 3 -> {
                        // A fresh coin flip on every bind picks one of two three-tile layouts, so
                        // scrolling the same month away and back can change its arrangement. In
                        // both variants the array is ordered so that index i holds the tile for
                        // the i-th day in dates.
                        val views = if (Random.nextBoolean()) {
                            val view = LayoutInflater.from(root.context)
                                .inflate(R.layout.layout_month_3_0, root, false)
                            root.addView(view)
                            with(view) {
                                val im1 = findViewById<ViewImageMonth>(R.id.im_1)
                                    ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(R.id.im_1)}")
                                val im2 = findViewById<ViewImageMonth>(R.id.im_2)
                                    ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(R.id.im_2)}")
                                val im3 = findViewById<ViewImageMonth>(R.id.im_3)
                                    ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(R.id.im_3)}")
                                this as RelativeLayout
                                // Day order to tile: the first day goes to im_3, the second to
                                // im_1 and the third to im_2.
                                arrayOf(im3, im1, im2)
                            }
                        } else {
                            val view = LayoutInflater.from(root.context)
                                .inflate(R.layout.layout_month_3_1, root, false)
                            root.addView(view)
                            with(view) {
                                val im1 = findViewById<ViewImageMonth>(R.id.im_1)
                                    ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(R.id.im_1)}")
                                val im2 = findViewById<ViewImageMonth>(R.id.im_2)
                                    ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(R.id.im_2)}")
                                val im3 = findViewById<ViewImageMonth>(R.id.im_3)
                                    ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(R.id.im_3)}")
                                this as RelativeLayout
                                // Here the first day goes to im_1, the second to im_3 and the
                                // third to im_2.
                                arrayOf(im1, im3, im2)
                            }
                        }

                        // With exactly three days every index finds an entry, and every tile gets
                        // the same click value, 3.
                        for (i in 0 until 3) {
                            val current = dates.entries.elementAtOrNull(i)?.value?.get(0)

                            current?.let {
                                views[i].bind(it, timeOffset)
                                views[i].setOnClickListener(
                                    MonthPhotoClickListener(
                                        callback,
                                        it,
                                        3
                                    )
                                )

                            }
                        }
                    }

                    dates.size == 4 -> {
                        val view = LayoutInflater.from(root.context)
                            .inflate(R.layout.layout_month_4, root, false)
                        root.addView(view)
                        val arrayViews = with(view) {
                            val im1 = findViewById<ViewImageMonth>(R.id.im_0)
                                ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(R.id.im_0)}")
                            val im2 = findViewById<ViewImageMonth>(R.id.im_1)
                                ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(R.id.im_1)}")
                            val im3 = findViewById<ViewImageMonth>(R.id.im_2)
                                ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(R.id.im_2)}")
                            val im4 = findViewById<ViewImageMonth>(R.id.im_3)
                                ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(R.id.im_3)}")
                            this as RelativeLayout
                            // The local names are shifted from the ids, with im1 holding im_0 and
                            // so on, so the array puts day 1 in im_0, day 2 in im_3, day 3 in im_2
                            // and day 4 in im_1. Every tile below gets click value 4.
                            arrayOf(im1, im4, im3, im2)
                        }
                        for (i in 0 until 4) {
                            val current = dates.entries.elementAtOrNull(i)?.value?.get(0)

                            current?.let {
                                arrayViews[i].bind(it, timeOffset)
                                arrayViews[i].setOnClickListener(
                                    MonthPhotoClickListener(
                                        callback,
                                        it,
                                        4
                                    )
                                )
                            }
                        }
                    }

                    dates.size == 5 -> {
                        // The same per-bind coin flip as for three days, here between two
                        // five-tile layouts that both check four Space views as well.
                        val views = if (Random.nextBoolean()) {
                            val view = LayoutInflater.from(root.context)
                                .inflate(R.layout.layout_month_5_0, root, false)
                            root.addView(view)
                            with(view) {
                                val im1 = findViewById<ViewImageMonth>(R.id.im_1)
                                    ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(R.id.im_1)}")
                                val im2 = findViewById<ViewImageMonth>(R.id.im_2)
                                    ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(R.id.im_2)}")
                                val im3 = findViewById<ViewImageMonth>(R.id.im_3)
                                    ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(R.id.im_3)}")
                                val im4 = findViewById<ViewImageMonth>(R.id.im_4)
                                    ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(R.id.im_4)}")
                                val im5 = findViewById<ViewImageMonth>(R.id.im_5)
                                    ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(R.id.im_5)}")
                                findViewById<Space>(R.id.s_h_1)
                                    ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(R.id.s_h_1)}")
                                findViewById<Space>(R.id.s_h_2)
                                    ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(R.id.s_h_2)}")
                                findViewById<Space>(R.id.s_h_3)
                                    ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(R.id.s_h_3)}")
                                findViewById<Space>(R.id.s_h_4)
                                    ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(R.id.s_h_4)}")
                                this as RelativeLayout
                                // Days 1 to 5 go to im_4, im_1, im_2, im_5 and im_3 in that order.
                                arrayOf(im4, im1, im2, im5, im3)
                            }
                        } else {
                            val view = LayoutInflater.from(root.context)
                                .inflate(R.layout.layout_month_5_1, root, false)
                            root.addView(view)
                            with(view) {
                                val im1 = findViewById<ViewImageMonth>(R.id.im_1)
                                    ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(R.id.im_1)}")
                                val im2 = findViewById<ViewImageMonth>(R.id.im_2)
                                    ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(R.id.im_2)}")
                                val im3 = findViewById<ViewImageMonth>(R.id.im_3)
                                    ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(R.id.im_3)}")
                                val im4 = findViewById<ViewImageMonth>(R.id.im_4)
                                    ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(R.id.im_4)}")
                                val im5 = findViewById<ViewImageMonth>(R.id.im_5)
                                    ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(R.id.im_5)}")
                                findViewById<Space>(R.id.s_h_1)
                                    ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(R.id.s_h_1)}")
                                findViewById<Space>(R.id.s_h_2)
                                    ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(R.id.s_h_2)}")
                                findViewById<Space>(R.id.s_h_3)
                                    ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(R.id.s_h_3)}")
                                findViewById<Space>(R.id.s_h_4)
                                    ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(R.id.s_h_4)}")
                                this as RelativeLayout
                                // Days 1 to 5 go to im_1, im_4, im_2, im_3 and im_5 in that order.
                                arrayOf(im1, im4, im2, im3, im5)
                            }
                        }

                        // Exactly five days exist here, so each of the five tiles is bound, each
                        // with click value 5.
                        for (i in 0 until 5) {
                            val current = dates.entries.elementAtOrNull(i)?.value?.get(0)

                            current?.let {
                                views[i].bind(it, timeOffset)
                                views[i].setOnClickListener(
                                    MonthPhotoClickListener(
                                        callback,
                                        it,
                                        5
                                    )
                                )

                            }

                        }
                    }

                    else -> {
                        // This branch covers six or more days and also zero days. Only the first
                        // six days in dates get a tile, so a month spread over nine days shows no
                        // tile for its last three. With no photos dates is empty, every
                        // elementAtOrNull below returns null, and the six freshly inflated tiles
                        // stay unbound.
                        val views = if (Random.nextBoolean()) {
                            val view = LayoutInflater.from(root.context)
                                .inflate(R.layout.layout_month_6_0, root, false)
                            root.addView(view)
                            with(view) {
                                val im1 = findViewById<ViewImageMonth>(R.id.im_1)
                                    ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(R.id.im_1)}")
                                val im2 = findViewById<ViewImageMonth>(R.id.im_2)
                                    ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(R.id.im_2)}")
                                val im3 = findViewById<ViewImageMonth>(R.id.im_3)
                                    ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(R.id.im_3)}")
                                val im4 = findViewById<ViewImageMonth>(R.id.im_4)
                                    ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(R.id.im_4)}")
                                val im5 = findViewById<ViewImageMonth>(R.id.im_5)
                                    ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(R.id.im_5)}")
                                val im6 = findViewById<ViewImageMonth>(R.id.im_6)
                                    ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(R.id.im_6)}")
                                findViewById<Space>(R.id.s_h_1)
                                    ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(R.id.s_h_1)}")
                                findViewById<Space>(R.id.s_h_2)
                                    ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(R.id.s_h_2)}")
                                findViewById<Space>(R.id.s_h_3)
                                    ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(R.id.s_h_3)}")
                                findViewById<Space>(R.id.s_h_4)
                                    ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(R.id.s_h_4)}")
                                this as RelativeLayout
                                // Days 1 to 6 go to im_4, im_1, im_2, im_6, im_5 and im_3 in that
                                // order.
                                arrayOf(im4, im1, im2, im6, im5, im3)
                            }
                        } else {
                            val view = LayoutInflater.from(root.context)
                                .inflate(R.layout.layout_month_6_1, root, false)
                            root.addView(view)
                            with(view) {
                                val im1 = findViewById<ViewImageMonth>(R.id.im_1)
                                    ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(R.id.im_1)}")
                                val im2 = findViewById<ViewImageMonth>(R.id.im_2)
                                    ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(R.id.im_2)}")
                                val im3 = findViewById<ViewImageMonth>(R.id.im_3)
                                    ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(R.id.im_3)}")
                                val im4 = findViewById<ViewImageMonth>(R.id.im_4)
                                    ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(R.id.im_4)}")
                                val im5 = findViewById<ViewImageMonth>(R.id.im_5)
                                    ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(R.id.im_5)}")
                                val im6 = findViewById<ViewImageMonth>(R.id.im_6)
                                    ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(R.id.im_6)}")
                                findViewById<Space>(R.id.s_h_1)
                                    ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(R.id.s_h_1)}")
                                findViewById<Space>(R.id.s_h_2)
                                    ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(R.id.s_h_2)}")
                                findViewById<Space>(R.id.s_h_3)
                                    ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(R.id.s_h_3)}")
                                findViewById<Space>(R.id.s_h_4)
                                    ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(R.id.s_h_4)}")
                                this as RelativeLayout
                                // Days 1 to 6 go to im_1, im_4, im_2, im_3, im_5 and im_6 in that
                                // order.
                                arrayOf(im1, im4, im2, im3, im5, im6)
                            }
                        }

                        // elementAtOrNull walks the LinkedHashMap's entries in insertion order, so
                        // index i is the i-th distinct day met in the sorted photos. Each tile
                        // gets click value 6.
                        for (i in 0 until 6) {
                            val current = dates.entries.elementAtOrNull(i)?.value?.get(0)

                            current?.let {
                                views[i].bind(it, timeOffset)
                                views[i].setOnClickListener(
                                    MonthPhotoClickListener(
                                        callback,
                                        it,
                                        6
                                    )
                                )

                            }

                        }
                    }
                }
            }

            1 -> with(holder.binding as ConstraintItemBinding) {
                // A non-photo entry leaves the cell exactly as its previous bind left it.
                if (item is PhotoItem) {
                    val photo = item.medium

                    // Each cell's thumbnail follows the adapter's centerCrop flag, while the
                    // corner dimension and the last argument are the same for every cell.
                    ContextUtils.loadThumbnail(
                        root.context,
                        photo,
                        imItem,
                        imItem.resources.getDimensionPixelOffset(R.dimen._2sdp),
                        centerCrop,
                        200
                    )

                    // The label shows the video duration or the GIF tag only while the cell is
                    // unselected. Selected cells and all other media hide it. The duration text
                    // gets a space on each side.
                    if (photo.isVideo() && !isSelected) {
                        tvTime.showKeepLater()
                        tvTime.text =
                            " ${SizeFormatter.format(photo.videoDuration)} "
                    } else if (photo.isGif() && !isSelected) {
                        tvTime.showKeepLater()
                        tvTime.setText(R.string.gif)
                    } else {
                        tvTime.hideKeepLater()
                    }

                    // Both icons are set on every bind from the current photo's state, whether
                    // that state is true or false.
                    imCheck.showIf(isSelected)
                    imFavorite.showIf(photo.isFavorite)

                    // Listeners are set on every bind, which replaces the ones from the cell's
                    // previous item. A tap and a long press each pass the PhotoItem itself along
                    // with a different fixed value.
                    imItem.setOnClickListener(ActionClickListener(photoInterface, 6, item))
                    imItem.setOnLongClickListener(
                        LongClickHandler(
                            photoInterface,
                            1,
                            item
                        )
                    )
                }
            }

            else -> with(holder.binding as HideConfirmBinding) {
                // A non-year entry leaves the row exactly as its previous bind left it.
                if (item !is YearItem) {
                    return@with
                }

                // The year gets a space on each side.
                tvTitle.text = " ${item.year} "

                // The cover is the year's earliest photo by dateMillis, unlike month rows, which
                // group by sortDate with timeOffset. An empty photos list gives null, and then
                // neither a thumbnail nor a click listener is set, so the row keeps what this
                // holder last showed.
                item.photos.minByOrNull {
                    it.dateMillis()
                }?.let {
                    // Cover thumbnails are always center-cropped, whatever the adapter's
                    // centerCrop flag says.
                    ContextUtils.loadThumbnail(
                        root.context,
                        it,
                        thumbnail,
                        thumbnail.resources.getDimensionPixelOffset(R.dimen._11sdp),
                        true,
                        200
                    )

                    // A tap on the cover passes the cover photo itself, not the YearItem.
                    thumbnail.setOnClickListener(ActionClickListener(photoInterface, 7, it))
                }
            }
        }
    }

    /**
     * Builds an empty row for a view type from getItemViewType; all content is filled in later by
     * onBindViewHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (viewType) {
            0 -> {
                // Photo cell for type 0, inflated through its binding's own inflate helper.
                val binding = ConstraintItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent
                )

                return BindingHolder(binding)
            }
            1 -> {
                // Month row for type 1. Only its title is looked up here; the mosaic below the
                // title is inflated anew on each bind.
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_month, parent, false)
                val binding = with(view) {
                    val title = findViewById<TextCustom>(R.id.tv_title)
                        ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(R.id.tv_title)}")
                    // item_month's root must be a LinearLayout, or this cast throws
                    // ClassCastException while the row is being created.
                    LinearItemBinding(
                        this as LinearLayout,
                        title,
                        20,
                        false
                    )
                }

                return BindingHolder(binding)
            }
            else -> {
                // Year row for any other type, with a cover image and a year title that must both
                // exist in item_year.
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_year, parent, false)
                val binding = with(view) {
                    val image = findViewById<ImageView>(R.id.im_year)
                        ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(R.id.im_year)}")
                    val year = findViewById<TextCustom>(R.id.tv_year)
                        ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(R.id.tv_year)}")
                    // item_year's root must be a RelativeLayout, or this cast throws
                    // ClassCastException while the row is being created.
                    HideConfirmBinding(
                        26,
                        this as RelativeLayout,
                        image,
                        year,
                        false
                    )
                }

                return BindingHolder(binding)
            }

        }
    }
}
