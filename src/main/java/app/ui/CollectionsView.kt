/*
 * Builds the collections screen, which has nine collection rows, each identified by a type from 0
 * to 8 and paired with a section object. The saved order and expanded flags are read from
 * SharedPreferences as Gson JSON into `collections`, with a default order when none is readable.
 * Rows are added to the row layout in that order. CollectionDragListener later reorders the rows,
 * rewrites `collections` and calls saveCollections. updatePhotos and refreshSections fill the
 * sections through coroutine jobs. The companion positions and wires the "more" popup and provides
 * the row hit test used for dragging.
 */
package app.ui

import app.gallery.delete.DeleteActionLambda
import android.animation.LayoutTransition
import android.content.SharedPreferences
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.edit
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.LifecycleCoroutineScope
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.github.mmin18.widget.RealtimeBlurView
import com.google.gson.Gson
import com.norteto.gallery.photo.R
import com.norteto.gallery.photo.activity.MainActivity
import com.norteto.gallery.photo.custom.TextCustom
import com.norteto.gallery.photo.item.ItemCollection
import coroutines.CoroutineLauncher
import gallery.viewer.SuspendJob
import app.gallery.ui.GalleryScreenModule
import app.media.model.Medium
import popup.ActionClickListener
import popup.CollectionMoreClickListener
import popup.MoreCollectionPopup
import app.media2.CollectionListType
import contracts.GalleryViewResult
import photo.grid.GridSizeView
import photo.grid.MapSizeView
import photo.grid.MediaTypeSection
import photo.grid.RecentDaysSection
import photo.grid.RecyclerSizeView
import app.async.GalleryCoroutine
import app.tasks.PrefsHelper
import app.media.ViewFinder
import app.media.ViewUtils
import app.gallery.ui2.CollectionItemView

class CollectionsView(
    activity: MainActivity,
) : DialogLayout(activity) {
    /**
     * Built once in init from the inflated layout. binding.executor is the LinearLayout holding
     * the rows.
     */
    val binding: GalleryScreenModule
    /**
     * Ordered entries, one per shown row. Their order is the display order and their isShow flags
     * drive row expansion. CollectionDragListener mutates this list in place.
     */
    val collections: ArrayList<ItemCollection>

    /**
     * Holds the nine rows in type order 0 to 8, not display order. It is used to apply edit-mode
     * visibility and per-row click handlers.
     */
    val collectionItems = arrayListOf<CollectionItemView>()
    val sections = arrayListOf<Any>()

    val albumsItem: CollectionItemView
    val memoriesItem: CollectionItemView
    val mapItem: CollectionItemView
    val recentDaysItem: CollectionItemView
    val favoritesItem: CollectionItemView
    val featuredItem: CollectionItemView
    val tripsItem: CollectionItemView
    val mediaTypeItem: CollectionItemView
    val utilitiesItem: CollectionItemView

    val albumsSection: RecyclerSizeView
    val memoriesSection: RecyclerSizeView
    val mapSection: MapSizeView
    val recentDaysSection: RecentDaysSection
    val favoritesSection: GridSizeView
    val featuredSection: GridSizeView
    val tripsSection: RecyclerSizeView
    val mediaTypeSection: MediaTypeSection
    val utilitiesSection: MediaTypeSection

    /**
     * The popup is built only on the first read of layoutMoreCollection. Each read casts the lazy
     * value.
     */
    val moreCollectionLazy: Lazy<Any?>
    private val layoutMoreCollection: MoreCollectionPopup
        get() = moreCollectionLazy.value as MoreCollectionPopup

    @JvmField
    var galleryViewResult: GalleryViewResult? = null

    /**
     * Stores the result and copies the same instance into all nine sections.
     */
    fun setGalleryViewResult(galleryViewResult: GalleryViewResult) {
        this.galleryViewResult = galleryViewResult
        memoriesSection.galleryViewResult = galleryViewResult
        albumsSection.galleryViewResult = galleryViewResult
        mapSection.galleryViewResult = galleryViewResult
        featuredSection.galleryViewResult = galleryViewResult
        favoritesSection.galleryViewResult = galleryViewResult
        tripsSection.galleryViewResult = galleryViewResult
        recentDaysSection.galleryViewResult = galleryViewResult
        mediaTypeSection.galleryViewResult = galleryViewResult
        utilitiesSection.galleryViewResult = galleryViewResult
    }

    /**
     * Set by CollectionDragListener on ACTION_DOWN to the touched row, or to null, and read on
     * later MOVE and UP events.
     */
    var draggedView: View? = null

    init {
        val view = LayoutInflater.from(activity)
            .inflate(R.layout.layout_collections, this, false)

        addView(view)

        // Each required view goes through this check, so a layout missing one fails at
        // construction with a message naming the resource.
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val imAvatar = ViewFinder.findChildViewById(view, R.id.im_avatar) as ImageView?
            ?: missingView(R.id.im_avatar)

        val imDoneOrder = ViewFinder.findChildViewById(view, R.id.im_done_order) as ImageView?
            ?: missingView(R.id.im_done_order)
        val imMore = ViewFinder.findChildViewById(view, R.id.im_more) as ImageView?
            ?: missingView(R.id.im_more)
        val llContent = ViewFinder.findChildViewById(view, R.id.ll_content) as LinearLayout?
            ?: missingView(R.id.ll_content)
        val sv = ViewFinder.findChildViewById(view, R.id.sv) as NestedScrollView?
            ?: missingView(R.id.sv)

        // The title is looked up only to require that it exists; the result is not kept.
        ViewFinder.findChildViewById(view, R.id.tv_title) as TextCustom?
            ?: missingView(R.id.tv_title)

        val viewBlurBot = ViewFinder.findChildViewById(view, R.id.view_blur_bot) as RealtimeBlurView?
            ?: missingView(R.id.view_blur_bot)
        binding = GalleryScreenModule(
            view as ConstraintLayout, imAvatar, imDoneOrder, imMore,
            llContent, sv, viewBlurBot
        )

        // Saved order, or the default order when nothing readable is stored
        val s = (PrefsHelper.get(activity).prefs as SharedPreferences)
            .getString("arr_item_collection", null)
        // No stored value and unparsable JSON both end up as null, which selects the default list
        // below.
        val list1 = if (s == null) {
            null
        } else {
            try {
                Gson().fromJson<List<ItemCollection>>(
                    s,
                    CollectionListType().type
                )
            } catch (_: Exception) {
                null
            }
        }
        // Default: nine entries with types 0 through 8 in ascending order, each built with false
        // as its first argument.
        collections = ArrayList(
            list1 ?: listOf(
                ItemCollection(false, 0),
                ItemCollection(false, 1),
                ItemCollection(false, 2),
                ItemCollection(false, 3),
                ItemCollection(false, 4),
                ItemCollection(false, 5),
                ItemCollection(false, 6),
                ItemCollection(false, 7),
                ItemCollection(false, 8)
            )
        )

        // These type numbers are the ones matched against ItemCollection.type in init,
        // updateCollectionCounts and the drag listener: 0 memories, 1 albums, 2 map, 3 favorites,
        // 4 featured, 5 recent days, 6 trips, 7 media type, 8 utilities.
        memoriesItem = createCollectionItem(R.string.memories, 0)
        albumsItem = createCollectionItem(R.string.albums, 1)
        mapItem = createCollectionItem(R.string.map, 2)
        favoritesItem = createCollectionItem(R.string.favorites, 3)
        featuredItem = createCollectionItem(R.string.featured_photos, 4)
        recentDaysItem = createCollectionItem(R.string.recent_days, 5)
        tripsItem = createCollectionItem(R.string.trips, 6)
        mediaTypeItem = createCollectionItem(R.string.media_type, 7)
        utilitiesItem = createCollectionItem(R.string.utilities, 8)

        // isFirstCollectionOfType is evaluated once here. Reordering later does not change the
        // flag a section was built with.
        memoriesSection = RecyclerSizeView(
            memoriesItem,
            isFirstCollectionOfType(memoriesItem),
            1
        )
        albumsSection = RecyclerSizeView(
            albumsItem,
            isFirstCollectionOfType(albumsItem),
            0
        )
        featuredSection = GridSizeView(
            featuredItem,
            isFirstCollectionOfType(featuredItem),
            1
        )
        recentDaysSection = RecentDaysSection(
            recentDaysItem,
            isFirstCollectionOfType(recentDaysItem)
        )
        tripsSection = RecyclerSizeView(
            tripsItem,
            isFirstCollectionOfType(tripsItem),
            2
        )
        favoritesSection = GridSizeView(
            favoritesItem,
            isFirstCollectionOfType(favoritesItem),
            0
        )
        mapSection = MapSizeView(
            mapItem,
            isFirstCollectionOfType(mapItem)
        )
        mediaTypeSection = MediaTypeSection(
            mediaTypeItem,
            isFirstCollectionOfType(mediaTypeItem),
            0
        )
        utilitiesSection = MediaTypeSection(
            utilitiesItem,
            isFirstCollectionOfType(utilitiesItem),
            1
        )

        moreCollectionLazy = lazy(
            DeleteActionLambda(
                this,
                3,
                activity
            )
        )

        (binding.blurView as RealtimeBlurView).c(false)
        (binding.blurView as RealtimeBlurView).setvRoot(binding.executor as LinearLayout)

        // Restores the last avatar only when a non-empty path was stored.
        val lastAvatar = (PrefsHelper.get(activity).prefs as SharedPreferences).getString("avatar", "")
        if (!lastAvatar.isNullOrEmpty()) {
            loadAvatar(lastAvatar)
        }
        // CHANGING animates rows resizing inside the row layout. CollectionDragListener detaches
        // this transition while it moves a row.
        val layoutTransition = LayoutTransition()
        layoutTransition.enableTransitionType(LayoutTransition.CHANGING)

        (binding.executor as LinearLayout).layoutTransition = layoutTransition

        (binding.adapter as ImageView).setOnClickListener(
            SectionClickListener(
                this,
                0
            )
        )
        (binding.layout as ImageView).setOnClickListener(
            ActionClickListener(
                this,
                9,
                activity
            )
        )
        (binding.binding as ImageView).setOnClickListener(
            SectionClickListener(
                this,
                1
            )
        )

        // Kept in fixed type order, independent of the saved display order.
        collectionItems.add(memoriesItem)
        collectionItems.add(albumsItem)
        collectionItems.add(mapItem)
        collectionItems.add(favoritesItem)
        collectionItems.add(featuredItem)
        collectionItems.add(recentDaysItem)
        collectionItems.add(tripsItem)
        collectionItems.add(mediaTypeItem)
        collectionItems.add(utilitiesItem)

        sections.add(memoriesSection)
        sections.add(albumsSection)
        sections.add(featuredSection)
        sections.add(mapSection)
        sections.add(recentDaysSection)
        sections.add(tripsSection)
        sections.add(favoritesSection)
        sections.add(mediaTypeSection)
        sections.add(utilitiesSection)

        // Adds rows in saved order. A type outside 0 to 8 adds nothing and its row stays absent. A
        // type listed twice makes addView throw IllegalStateException, because the row already has
        // a parent.
        collections.forEach { collection ->
            when (collection.type) {
                0 -> (binding.executor as LinearLayout).addView(memoriesItem)
                1 -> (binding.executor as LinearLayout).addView(albumsItem)
                2 -> (binding.executor as LinearLayout).addView(mapItem)
                3 -> (binding.executor as LinearLayout).addView(favoritesItem)
                4 -> (binding.executor as LinearLayout).addView(featuredItem)
                5 -> (binding.executor as LinearLayout).addView(recentDaysItem)
                6 -> (binding.executor as LinearLayout).addView(tripsItem)
                7 -> (binding.executor as LinearLayout).addView(mediaTypeItem)
                8 -> (binding.executor as LinearLayout).addView(utilitiesItem)
            }
        }

        // Applies each entry's isShow flag to its row now that the rows are attached.
        updateCollectionCounts()

        collectionItems.forEach { collectionItem ->
            collectionItem.setImShowOnClick(DeleteActionLambda(this, 4, collectionItem))
        }

        (binding.executor as LinearLayout).setOnTouchListener(CollectionDragListener(this, activity))
    }

    /**
     * Glide loads the path into binding.binding, center-cropping and then circle-cropping the
     * image.
     */
    fun loadAvatar(path: String) {
        val options = s6.g_2().o(
            MultiTransformation(CenterCrop(), CircleCrop()), false
        )
        Glide.with(
            context
        ).load(path).apply(options).into(binding.binding as ImageView)
    }

    /**
     * Writes `collections` in its current order under the same key init reads. The core-ktx edit
     * block applies the change asynchronously by default.
     */
    fun saveCollections() {
        val appPrefs = PrefsHelper.get(context)
        val s = Gson().toJson(collections)

        (appPrefs.prefs as SharedPreferences).edit {
            putString("arr_item_collection", s)
        }
    }

    /**
     * True only when the item's type is the type of the first entry. Example: entries of types 3,
     * 0, … make this true for favoritesItem (type 3) and false for memoriesItem (type 0). A type
     * with no entry gives null, which is not the first entry, so the result is false. An empty
     * list makes first() throw NoSuchElementException.
     */
    fun isFirstCollectionOfType(item: CollectionItemView): Boolean {
        val firstCollection = collections.first()
        val match = collections.firstOrNull { it.type == item.type }
        return firstCollection == match
    }

    /**
     * Sets the row's type before its label, so the type is available to the lookups that follow in
     * init.
     */
    fun createCollectionItem(textRes: Int, type: Int): CollectionItemView {
        val item = CollectionItemView(
            context
        )
        item.type = type
        (item.binding.dependencies as TextCustom).setText(textRes)
        return item
    }

    /**
     * Sets each row's expanded state from its entry's isShow flag. Entries with other types are
     * ignored.
     */
    fun updateCollectionCounts() {
        collections.forEach { wrapper ->
            when (wrapper.type) {
                0 -> {
                    memoriesItem.setExpanded(wrapper.isShow)
                }

                1 -> {
                    albumsItem.setExpanded(wrapper.isShow)
                }

                2 -> {
                    mapItem.setExpanded(wrapper.isShow)
                }

                3 -> {
                    favoritesItem.setExpanded(wrapper.isShow)
                }

                4 -> {
                    featuredItem.setExpanded(wrapper.isShow)
                }

                5 -> {
                    recentDaysItem.setExpanded(wrapper.isShow)
                }

                6 -> {
                    tripsItem.setExpanded(wrapper.isShow)
                }

                7 -> {
                    mediaTypeItem.setExpanded(wrapper.isShow)
                }

                8 -> {
                    utilitiesItem.setExpanded(wrapper.isShow)
                }
            }
        }
    }

    /**
     * Toggles binding.layout opposite to binding.adapter and binding.binding, and each row's
     * adapter view opposite to its host view. Leaving edit mode reapplies the expanded states.
     */
    fun setEditMode(enabled: Boolean) {
        val show = !enabled
        ViewUtils.hideIf(binding.layout as ImageView, show)
        ViewUtils.showIf(binding.adapter as ImageView, show)
        ViewUtils.showIf(binding.binding as ImageView, show)

        // Only on leaving edit mode, the stored isShow flags are pushed back onto the rows.
        if (!enabled) {
            updateCollectionCounts()
        }

        collectionItems.forEach { item ->
            val itemBinding = item.binding
            ViewUtils.showIf(itemBinding.adapter as ImageView, show)
            ViewUtils.hideIf(itemBinding.host as ImageView, show)
        }
    }

    /**
     * Featured and recent days are refreshed by their own coroutine jobs. Favorites are filtered
     * here synchronously. The other sections are then refreshed through refreshSections.
     */
    fun updatePhotos(scope: LifecycleCoroutineScope?, arrPhoto: List<Medium>) {
        CoroutineLauncher.launch(
            scope,
            null, null,
            GalleryCoroutine(featuredSection, arrPhoto, null, 27), 3
        )
        // Stored on the section before its job is launched.
        recentDaysSection.photos = arrPhoto
        CoroutineLauncher.launch(
            scope,
            null, null,
            GalleryCoroutine(recentDaysSection, arrPhoto, null, 28), 3
        )
        // The favorites row is only shown when there is at least one favorite
        val favoritesView = favoritesSection.host
        val favorites = arrPhoto.filter { it.isFavorite }
        if (favorites.isEmpty()) {
            ViewUtils.hide(favoritesView)
        } else {
            ViewUtils.show(favoritesView)
            favoritesSection.adapter.updateItems(favorites)
        }
        refreshSections(scope)
    }

    /**
     * Launches four independent jobs through CoroutineLauncher, one per section, each with its own
     * code. Their completion order is not fixed.
     */
    fun refreshSections(scope: LifecycleCoroutineScope?) {
        CoroutineLauncher.launch(
            scope,
            null, null,
            SuspendJob(
                albumsSection, null,
                10
            ), 3
        )
        CoroutineLauncher.launch(
            scope,
            null, null,
            SuspendJob(
                tripsSection, null,
                13
            ), 3
        )
        CoroutineLauncher.launch(
            scope,
            null, null,
            SuspendJob(
                memoriesSection, null,
                12
            ), 3
        )
        CoroutineLauncher.launch(
            scope,
            null, null,
            SuspendJob(
                mapSection, null,
                11
            ), 3
        )
    }

    /**
     * Returns whatever the popup's dismiss reports.
     */
    fun hideMoreCollection(): Boolean = layoutMoreCollection.dismiss(null)

    companion object {
        @JvmStatic
        fun CollectionsView.
                showMoreCollection() {
            val li = this.layoutMoreCollection
            li.showing = true
            // Fades the button that opened the popup out over 300 ms.
            li.clickView.animate().alpha(0f).setDuration(300).start()
            val width = li.clickView.width
            val content = li.content
            val gridBinding = li.gridBinding
            val root = gridBinding.root
            val gridSize3 = gridBinding.imSmart
            val gridSize2 = gridBinding.imBig
            val gridSize1 = gridBinding.imSmall
            val panel = gridBinding.lMore
            // The popup root is attached to content only once and sized to match the parent (-1,
            // -1).
            if (content.indexOfChild(root) == -1) {
                content.addView(root, -1, -1)
            }
            ViewUtils.setShown(content, true)
            // Place the panel under the button the first time it is shown
            if (panel.translationY < 2f) {
                val location = IntArray(2)
                li.clickView.getLocationOnScreen(location)
                val right = location[0] + width
                val top = location[1]
                // The panel's left edge is set 0.584 of the shorter screen side to the left of the
                // button's right edge. Example: shorter side 1080 gives 1080 * 0.584 = 630.72,
                // truncated to 630. A right edge at 1000 then gives x = 370, and y is the button's
                // top.
                val x = right - ((Math.min(
                    content.resources.displayMetrics.widthPixels,
                    content.resources.displayMetrics.heightPixels
                )).toFloat() * 0.584f).toInt()
                val y = top.toFloat()
                panel.translationX = x.toFloat()
                panel.translationY = y
            }

            gridBinding.tvShowAll.setOnClickListener(
                CollectionMoreClickListener(
                    li,
                    0
                )
            )
            gridBinding.tvCollapseAll.setOnClickListener(
                CollectionMoreClickListener(
                    li,
                    1
                )
            )
            gridBinding.tvReorder.setOnClickListener(
                CollectionMoreClickListener(
                    li,
                    2
                )
            )
            gridSize1.setOnClickListener(CollectionMoreClickListener(li, 3))
            gridSize2.setOnClickListener(CollectionMoreClickListener(li, 4))
            gridSize3.setOnClickListener(CollectionMoreClickListener(li, 5))

            // Marks the saved grid size, defaulting to 2. Any other stored value selects nothing.
            when ((PrefsHelper.get(content.context).prefs as SharedPreferences).getInt("size_grid_type", 2)) {
                1 -> li.select(gridSize1)
                2 -> li.select(gridSize2)
                3 -> li.select(gridSize3)
            }

        }

        @JvmStatic
        fun findChildAtY(layout: LinearLayout, y: Float): View? {
            var currentY = layout.paddingTop
            for (i in 0 until layout.childCount) {
                val child = layout.getChildAt(i)
                // Margins are not added, so a child's range covers only its own height.
                if (child.visibility == View.VISIBLE) {
                    if (y >= currentY && y < currentY + child.height) {
                        return child
                    }
                    currentY += child.height
                }
            }
            return null
        }
    }
}
