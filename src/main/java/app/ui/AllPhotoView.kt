/*
 * Shows the user's media as a scrollable grid that can list each item, group items by month or
 * group them by year, inside a dialog-style layout. The constructor inflates the layout and checks
 * that each listed child view exists. It also wires the RecyclerView, its grid manager, the scroll
 * and touch listeners and the header buttons, and reads the column count, filters and ratio flag
 * from preferences. Data arrives through setDataList; populateList filters it, builds adapter
 * items for the chosen type, diffs them into the adapter and then runs any pending scroll. The
 * companion functions open the sort panel and the more menu, change the column count and refresh
 * the more button, all working on the same adapter, lazy popups and binding.
 */
package app.ui

import android.content.Context
import android.content.SharedPreferences
import android.view.LayoutInflater
import android.view.ScaleGestureDetector
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.gallery.ListDiffCallback
import app.gallery.TimelineAdapter

import contracts.GalleryViewResult

import com.github.mmin18.widget.RealtimeBlurView
import com.google.android.gms.internal.ads.ai_2
import com.norteto.gallery.photo.R
import com.norteto.gallery.photo.custom.TextCustom
import com.norteto.gallery.photo.custom.ViewItemFilter
import com.norteto.gallery.photo.custom.ViewTabHome

import app.media2.TaggedHolder

import app.gallery.delete.TouchListener

import listeners.LayoutClickListener

import actions.MediaActionHandler
import main.MenuClickListener
import popup.SlideShowClick

import app.media.model.GalleryItem
import app.media.model.Medium
import app.media.model.MonthItem
import app.media.model.PhotoItem
import app.media.model.YearItem

import callback.SortCallback
import popup.MoreMainPopup
import popup.SortPopup
import popup.SortPopupClickListener

import tasks.DispatchRunnable
import app.dispatch.IndexedRunnable

import app.tasks.PrefsHelper
import app.media.ViewFinder
import app.media.ViewUtils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class AllPhotoView(context: Context) : DialogLayout(context) {
    /**
     * Must be set through setGalleryViewResult before layoutMoreMain is first read, because that
     * lazy initializer dereferences it with !!.
     */
    @JvmField var galleryViewResult: GalleryViewResult? = null
    /**
     * Last list passed to setDataList; setTypeList rebuilds from it, and does nothing while it is
     * still null.
     */
    @JvmField var photoList: List<Medium>? = null
    /**
     * Set by populateList: 0 lists single photos, 1 groups them by month, and any other value
     * groups them by year.
     */
    @JvmField var listType = 0
    @JvmField val views: ai_2
    @JvmField var thumbSize = 0
    /**
     * Adapter index to scroll to after the next rebuild, with -1 meaning none; indexOfFirst also
     * returns -1 when the selected medium is absent, so a miss needs no extra check.
     */
    @JvmField var pendingScrollPosition = 0
    /**
     * Read from the "column_photo" preference, 5 by default, and used as the grid's span count.
     */
    @JvmField var columnCount = 0
    /**
     * Added to columnCount by changeColumnCount; the result is kept only when it lies in 3..9.
     */
    @JvmField var columnStep = 0
    @JvmField val gridLayoutManager: GridLayoutManager
    @JvmField val scaleDetector: ScaleGestureDetector
    @JvmField val scrollListener: DateHeaderScrollListener
    /**
     * Loaded from preferences; populateList keeps only media whose matchesTypes accepts this set.
     */
    @JvmField var filterSet: Set<Int>
    @JvmField val llMore: LinearLayout
    @JvmField val adapter: TimelineAdapter

    // Both are hosted in rlDialog and hang from ll_more, the header's button row.
    private val layoutSort by lazy {
        SortPopup(rlDialog, llMore, SortCallback(this, context))
    }
    private val layoutMoreMain by lazy {
        MoreMainPopup(rlDialog, llMore, galleryViewResult!!)
    }

    init {
        // Inflated without attaching (false) and then added by hand, so the root is added to this
        // view once.
        val view = LayoutInflater.from(context).inflate(R.layout.layout_all_photo, this, false)
        addView(view)
        val missingView = { id: Int ->
            NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        }
        val imMore = ViewFinder.findChildViewById<ImageView>(view, R.id.im_more)
            ?: throw missingView(R.id.im_more)
        val imPremium = ViewFinder.findChildViewById<ImageView>(view, R.id.im_premium)
            ?: throw missingView(R.id.im_premium)
        val imSetting = ViewFinder.findChildViewById<ImageView>(view, R.id.im_setting)
            ?: throw missingView(R.id.im_setting)
        val imSort = ViewFinder.findChildViewById<ImageView>(view, R.id.im_sort)
            ?: throw missingView(R.id.im_sort)
        val llMoreView = ViewFinder.findChildViewById<LinearLayout>(view, R.id.ll_more)
            ?: throw missingView(R.id.ll_more)
        val rlTop = ViewFinder.findChildViewById<ConstraintLayout>(view, R.id.rl_top)
            ?: throw missingView(R.id.rl_top)
        val rvGallery = ViewFinder.findChildViewById<RecyclerView>(view, R.id.rv_gallery)
            ?: throw missingView(R.id.rv_gallery)
        val tvChoose = ViewFinder.findChildViewById<TextCustom>(view, R.id.tv_choose)
            ?: throw missingView(R.id.tv_choose)
        val tvDate = ViewFinder.findChildViewById<TextCustom>(view, R.id.tv_date)
            ?: throw missingView(R.id.tv_date)
        // The title view is looked up only so that its absence throws; the result is not kept.
        ViewFinder.findChildViewById<TextCustom>(view, R.id.tv_title)
            ?: throw missingView(R.id.tv_title)
        val viewBlurBot = ViewFinder.findChildViewById<RealtimeBlurView>(view, R.id.view_blur_bot)
            ?: throw missingView(R.id.view_blur_bot)
        val viewBlurTop = ViewFinder.findChildViewById<RealtimeBlurView>(view, R.id.view_blur_top)
            ?: throw missingView(R.id.view_blur_top)
        // The layout root must be a RelativeLayout
        view as RelativeLayout

        // The fields set below are what the rest of this class reads back: f is the gallery, g the
        // choose text, b the more icon, e the top bar and i the top blur.
        val binding = ai_2(0)
        binding.b = imMore
        binding.c = imPremium
        binding.d = llMoreView
        binding.e = rlTop
        binding.f = rvGallery
        binding.g = tvChoose
        binding.h = tvDate
        binding.a = viewBlurBot
        binding.i = viewBlurTop
        this.views = binding

        thumbSize = PrefsHelper.get(context).getShortPhoto()
        // Start with no pending scroll target.
        this.pendingScrollPosition = -1

        this.columnCount = (PrefsHelper.get(context).prefs as SharedPreferences).getInt("column_photo", 5)
        columnStep = 2

        // With reverseLayout set to true, position 0 is laid out at the bottom end of the list,
        // and the RTL direction set below fills each row from the right.
        gridLayoutManager = GridLayoutManager(context, columnCount, RecyclerView.VERTICAL, true)

        val adapterCallback = TaggedHolder(12, this@AllPhotoView)
        val scaleListener = ScaleListener(this@AllPhotoView)

        scaleDetector = ScaleGestureDetector(context, scaleListener)
        this.scrollListener = DateHeaderScrollListener(this@AllPhotoView, context)

        filterSet = PrefsHelper.get(context).loadFilters()

        // Must be assigned before either lazy popup is first read, since both anchor on it.
        this.llMore = llMoreView

        viewBlurTop.c(true)
        viewBlurTop.setvRoot(rvGallery)

        viewBlurBot.c(false)
        viewBlurBot.setvRoot(rvGallery)

        val ratio = (PrefsHelper.get(context).prefs as SharedPreferences).getBoolean("ratio_photo", true)
        adapter = TimelineAdapter(adapterCallback, thumbSize, ratio)

        rvGallery.layoutDirection = View.LAYOUT_DIRECTION_RTL
        rvGallery.layoutManager = gridLayoutManager
        rvGallery.adapter = adapter
        // Set after the layout manager is attached; ColumnListener decides how many spans each
        // item takes.
        gridLayoutManager.spanSizeLookup = ColumnListener(this@AllPhotoView)
        rvGallery.addOnScrollListener(scrollListener)
        rvGallery.setOnTouchListener(TouchListener(2, this@AllPhotoView))
        imSort.setOnClickListener(AllPhotoClick(this@AllPhotoView, 0))
        tvChoose.setOnClickListener(AllPhotoClick(this@AllPhotoView, 1))
        imMore.setOnClickListener(AllPhotoClick(this@AllPhotoView, 2))
        imSetting.setOnClickListener(ContextClick(context, 0))
        imPremium.setOnClickListener(ContextClick(context, 1))
    }

    fun setDataList(arrPhoto: List<Medium>) {
        this.photoList = arrPhoto
        populateList(arrPhoto)
    }

    /** Reloads the timeline from the database, after media left it or came back. */
    fun refreshData() {
        (galleryViewResult as? MediaActionHandler)?.activity?.mediaViewModel?.refreshData()
    }

    fun setGalleryViewResult(galleryViewResult: GalleryViewResult) {
        this.galleryViewResult = galleryViewResult
    }

    fun setTypeList(type: Int) {
        // Picking the type already shown scrolls to the start instead of rebuilding the list.
        if (listType == type) {
            scrollToTop()
            return
        }
        val list = photoList
        if (list != null) {
            populateList(list, type)
        }
    }

    fun getListSelected(): Set<Medium> {
        return adapter.selectedItems
    }

    fun getLlMore(): LinearLayout {
        return llMore
    }

    /**
     * Returns true when the back press was used. Checks run in order and stop at the first hit:
     * the sort panel, then the more menu, then leaving selection mode. Reading either lazy popup
     * here creates it if it was not yet created.
     */
    fun handleBackPress(): Boolean {
        return if (layoutSort.dismiss(null)
            || layoutMoreMain.dismiss(null)
        ) {
            true
        }
        else if (adapter.selectMode) {
            setSelectionMode(false)
            true
        } else false
    }

    /**
     * The gallery is smooth-scrolled to 0 only when the first visible item is 50 or less. Otherwise
     * it jumps to item 50 first and a posted runnable finishes the scroll.
     */
    fun scrollToTop() {
        val binding = views
        val recyclerView = binding.f as RecyclerView
        val gallery = binding.f as RecyclerView
        val manager = recyclerView.layoutManager as GridLayoutManager
        // Beyond item 50 it jumps straight to item 50 first, so the animated scroll only has to
        // cover 50 items. For example, from item 400 it snaps to 50 and the posted runnable
        // finishes the scroll.
        if (manager.findFirstVisibleItemPosition() > 50) {
            manager.scrollToPositionWithOffset(50, 0)
            gallery.post(DispatchRunnable(20, this))
            return
        }
        gallery.smoothScrollToPosition(0)
    }

    /**
     * Scrolls right away, then posts a second step with the same target 100 ms later, once layout
     * has settled. The target is copied before the reset, and the reset to -1 makes each target
     * run only once.
     */
    fun scrollToPendingPosition() {
        val position = pendingScrollPosition
        if (position != -1) {
            val binding = views
            (binding.f as RecyclerView).scrollToPosition(position)
            val target = pendingScrollPosition
            (binding.f as RecyclerView).postDelayed(IndexedRunnable(target, 5, this), 100L)
            pendingScrollPosition = -1
        }
    }

    /**
     * Rebuilds the adapter items for type (0 photos, 1 months, otherwise years) from list after
     * filtering it by filterSet. When selected is given for types 0 and 1, its index is recorded
     * as the pending scroll target.
     */
    fun populateList(list: List<Medium>, type: Int = 0, selected: Medium? = null) {
        listType = type
        val binding = views
        // The top blur and the top bar are shown only in the single-photo view.
        ViewUtils.beVisibleIf(binding.i as RealtimeBlurView, type == 0)
        ViewUtils.beVisibleIf(binding.e as ConstraintLayout, type == 0)
        val result = galleryViewResult
        if (result != null) {
            ((result as MediaActionHandler).activity.binding.i as ViewTabHome).setTime(type)
        }
        val itemsList = ArrayList<GalleryItem>()
        val tmpFilterList = list.filter {
            it.matchesTypes(filterSet)
        }
        when (type) {
            0 -> {
                val photoItems = tmpFilterList.map {
                    val dateItem = PhotoItem(it)
                    itemsList.add(dateItem)
                    dateItem
                }
                if (selected != null) {
                    // In this branch itemsList holds only these PhotoItems in the same order, so
                    // this index is also the adapter position.
                    pendingScrollPosition = photoItems.indexOfFirst { it.medium.path == selected.path }
                }
            }
            1 -> {
                // groupBy keeps keys in the order they first appear, so months follow the order of
                // the filtered list. Each key is a year-month string formatted from sortDate.
                tmpFilterList.groupBy {
                    val timestamp = it.sortDate(thumbSize)
                    val date = Date(timestamp)
                    val formatter = SimpleDateFormat("yyyy-MM", Locale.getDefault())
                    formatter.format(date)
                }.let { groupedItems ->
                    groupedItems.forEach {
                        val yearMonth = it.key.split("-")
                        val year = yearMonth[0]
                        // A month or year part that does not parse falls back to 1 or 1970 in
                        // place of throwing.
                        val month = yearMonth[1].toIntOrNull() ?: 1
                        val monthItem = MonthItem(it.value, month, year.toIntOrNull() ?: 1970)
                        itemsList.add(monthItem)
                    }
                }
                // Tìm vị trí cần scroll
                if (selected != null) {
                    // The target is the first month group that holds a medium with the same path
                    // as selected.
                    pendingScrollPosition = itemsList.indexOfFirst {
                        it is MonthItem && it.photos.any { item -> item.path == selected.path }
                    }
                }
            }
            else -> {
                tmpFilterList.groupBy {
                    val timestamp = it.sortDate(thumbSize)
                    val date = Date(timestamp)
                    val formatter = SimpleDateFormat("yyyy", Locale.getDefault())
                    formatter.format(date)
                }.let { groupedItems ->
                    groupedItems.forEach {
                        // The key holds only the year here, so split gives back the whole key.
                        val year = it.key.split("-")[0].toIntOrNull() ?: 1970
                        val yearItem = YearItem(year, it.value)
                        itemsList.add(yearItem)
                    }
                }
            }
        }

        val items = adapter.items
        // The diff must be computed while adapter.items still holds the old rows. It runs
        // synchronously, so clearing and refilling afterwards is safe, and the updates are sent
        // only once the adapter already sees the new rows.
        val diffResult = DiffUtil.calculateDiff(ListDiffCallback(items, itemsList))
        items.clear()
        items.addAll(itemsList)
        diffResult.dispatchUpdatesTo(adapter)
        // The year view has no pending scroll target
        if (type == 0 || type == 1) {
            scrollToPendingPosition()
        }
    }

    /**
     * Toggles selection mode. Either way it clears the current selection and tells the handler the
     * selection is empty. It also shows the tab bar or the selection bar on the activity,
     * depending on the mode.
     */
    fun setSelectionMode(enabled: Boolean) {
        val result = galleryViewResult
        if (result != null) {
            val handler = result as MediaActionHandler
            val activity = handler.activity
            ViewUtils.setShown(activity.binding.i as ViewTabHome, !enabled)
            ViewUtils.setShown(activity.binding.g as RelativeLayout, enabled)
            handler.updateSelectionUi(emptySet<Medium>())
        }
        adapter.selectMode = enabled
        val selectedItems = adapter.selectedItems
        // A copy is taken before clearing, so that only the rows that were selected get redrawn
        // without their mark.
        val set = selectedItems.toSet()
        selectedItems.clear()
        val items = adapter.items
        for (item in items) {
            if (item is PhotoItem && set.contains(item.medium)) adapter.notifyItemChanged(items.indexOf(item))
        }
        val binding = views
        // On entering, the more icon is shown but disabled with its faded icon until
        // updateFavoriteButton sees a selection.
        if (enabled) {
            val tvChoose: TextView = binding.g as TextCustom
            val imMore = binding.b as ImageView
            tvChoose.setText(android.R.string.cancel)
            ViewUtils.beVisible(imMore)
            imMore.isEnabled = false
            imMore.setImageResource(R.drawable.ic_more_alpha)
            return
        }
        (binding.g as TextCustom).setText(R.string.select)
        ViewUtils.beInvisible(binding.b as ImageView)
    }

    companion object {
        @JvmStatic
        fun showSortPanel(view: AllPhotoView) {
            val layoutSort = view.layoutSort
            layoutSort.showing = true
            val anchor = layoutSort.clickView
            anchor.animate()
                .alpha(0f)
                .setDuration(300L)
                .start()
            val buttonWidth = anchor.width
            val container = layoutSort.content
            val binding = layoutSort.binding
            val root = binding.root
            val imAscending = binding.imChooseCap
            val imDescending = binding.imChooseAdd
            val viewBlur = binding.lFilter
            val viewShadow = binding.lOption
            val llContent = binding.lSort
            // Adding a view that already has a parent throws, so the root is added only when
            // missing. The two -1 arguments are MATCH_PARENT width and height.
            if (container.indexOfChild(root) == -1) {
                container.addView(binding.root, -1, -1)
            }
            ViewUtils.beVisibleIf(container, true)
            // Placement is computed only while the content still sits near its start (translationY
            // under 2 px), which in practice means the first show.
            if (llContent.translationY < 2f) {
                val buttonLoc = IntArray(2)
                anchor.getLocationOnScreen(buttonLoc)
                // The panel is 58.4% of the shorter screen side wide. On a 1080 x 2340 screen that
                // is 630 px, so an anchor at x 950 that is 100 px wide gives translateX 950 + 100
                // - 630 = 420.
                val sortParamsWidth =
                    (minOf(
                        container.resources.displayMetrics.widthPixels,
                        container.resources.displayMetrics.heightPixels
                    ) * 0.584f).toInt()
                val translateX = (buttonLoc[0] + buttonWidth - sortParamsWidth).toFloat()
                val translateY = buttonLoc[1].toFloat()
                llContent.translationX = translateX
                llContent.translationY = translateY
                viewShadow.translationX = translateX
                viewShadow.translationY = translateY
                viewBlur.translationX = translateX
                viewBlur.translationY = translateY
            }
            // Sort mode 8 shows the imChooseAdd mark; every other mode shows imChooseCap.
            if (layoutSort.sortMode == 8) {
                ViewUtils.beVisible(imDescending)
                ViewUtils.beGone(imAscending)
            } else {
                ViewUtils.beGone(imDescending)
                ViewUtils.beVisible(imAscending)
            }
            layoutSort.refreshFilters(false)
            // Each row gets its own listener with one of the codes 0 to 14, which
            // SortPopupClickListener acts on.
            binding.tvSortCap.setOnClickListener(SortPopupClickListener(layoutSort, 0))
            binding.tvSortAdded.setOnClickListener(SortPopupClickListener(layoutSort, 11))
            binding.tvFilter.setOnClickListener(SortPopupClickListener(layoutSort, 12))
            binding.tvFilter1.setOnClickListener(SortPopupClickListener(layoutSort, 13))
            binding.vAll.setOnClickListener(SortPopupClickListener(layoutSort, 14))
            binding.vFav.setOnClickListener(SortPopupClickListener(layoutSort, 1))
            binding.vEdited.setOnClickListener(SortPopupClickListener(layoutSort, 2))
            binding.vPhoto.setOnClickListener(SortPopupClickListener(layoutSort, 3))
            binding.vVideo.setOnClickListener(SortPopupClickListener(layoutSort, 4))
            binding.vScreenshot.setOnClickListener(SortPopupClickListener(layoutSort, 5))
            binding.tvView.setOnClickListener(SortPopupClickListener(layoutSort, 6))
            binding.tvOption1.setOnClickListener(SortPopupClickListener(layoutSort, 7))
            binding.vZoomIn.setOnClickListener(SortPopupClickListener(layoutSort, 8))
            binding.vZoomOut.setOnClickListener(SortPopupClickListener(layoutSort, 9))
            binding.vAspect.setOnClickListener(SortPopupClickListener(layoutSort, 10))
        }

        @JvmStatic
        fun showMoreMenu(view: AllPhotoView) {
            val menuLayout = view.layoutMoreMain
            // The selection is copied now, so the menu acts on the media selected when it opened
            // even if the selection changes later.
            val list = view.adapter.selectedItems.toList()
            menuLayout.showing = true
            val anchor = menuLayout.clickView
            anchor.animate()
                .alpha(0f)
                .setDuration(300L)
                .start()
            val buttonWidth = anchor.width
            val container = menuLayout.content
            val binding = menuLayout.binding
            val root: View = binding.root
            val llContent: View = binding.lMore
            val filterButton = binding.vFavorite
            if (container.indexOfChild(root) == -1) {
                container.addView(root, -1, -1)
            }
            ViewUtils.beVisibleIf(container, true)
            if (llContent.translationY < 2f) {
                val buttonLoc = IntArray(2)
                anchor.getLocationOnScreen(buttonLoc)
                val sortParamsWidth =
                    (minOf(
                        container.resources.displayMetrics.widthPixels,
                        container.resources.displayMetrics.heightPixels
                    ) * 0.584f).toInt()
                val translateX = (buttonLoc[0] + buttonWidth - sortParamsWidth).toFloat()
                val translateY = buttonLoc[1].toFloat()
                llContent.translationX = translateX
                llContent.translationY = translateY
            }
            // all() is true for an empty list, so with nothing selected the row offers removal
            // from favorites.
            if (list.all { it.isFavorite }) {
                filterButton.setText(R.string.remove_from_favorites)
                filterButton.setIcon(R.drawable.ic_hear_remove)
            } else {
                filterButton.setText(R.string.add_to_favorites)
                filterButton.setIcon(R.drawable.ic_hear_stroke)
            }
            filterButton.setOnClickListener(SlideShowClick(menuLayout, list, 0))
            binding.vDouble.setOnClickListener(SlideShowClick(menuLayout, list, 1))
            binding.vHide.setOnClickListener(SlideShowClick(menuLayout, list, 2))
            binding.vSlideShow.setOnClickListener(SlideShowClick(menuLayout, list, 3))
            binding.vAddAlbum.setOnClickListener(SlideShowClick(menuLayout, list, 4))
            // Clicks on the menu root go to LayoutClickListener, while the content has its own
            // listener so that its clicks are handled separately from the root.
            root.setOnClickListener(LayoutClickListener(11, menuLayout))
            llContent.setOnClickListener(MenuClickListener(5))
        }

        @JvmStatic
        fun changeColumnCount(view: AllPhotoView) {
            // Column changes apply only to the single-photo view.
            if (view.listType == 0) {
                val currentCount = view.columnCount
                val newCount = view.columnStep + currentCount
                // For example, 5 columns with a step of 2 become 7 and are saved. At 9 the result,
                // 11, is outside 3..9 and is ignored, and a step of 0 is skipped by the inequality
                // check.
                if (newCount != currentCount && newCount in 3..9) {
                    val prefs = PrefsHelper.get(view.context).prefs as SharedPreferences
                    val editor = prefs.edit()
                    editor.putInt("column_photo", newCount)
                    editor.apply()
                    view.columnCount = newCount
                    view.gridLayoutManager.spanCount = newCount
                    val adapter = view.adapter
                    // All rows are redrawn because each cell's size depends on the new span count.
                    adapter.notifyItemRangeChanged(0, adapter.items.size)
                }
            }
        }

        @JvmStatic
        fun updateFavoriteButton(view: AllPhotoView) {
            val binding = view.views
            val adapter = view.adapter
            if (adapter.selectedItems.isEmpty()) {
                (binding.b as ImageView).setImageResource(R.drawable.ic_more_alpha)
            } else {
                (binding.b as ImageView).setImageResource(R.drawable.ic_more)
            }
            (binding.b as ImageView).isEnabled = !adapter.selectedItems.isEmpty()
        }
    }
}
