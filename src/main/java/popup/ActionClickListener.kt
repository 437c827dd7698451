/*
 * Routes a view click to one of several behaviours, chosen by the integer action fixed at
 * construction. Target and payload are cast to whatever that action expects, so a wrong type fails
 * with ClassCastException only when the click happens. The confirm actions close their popup and
 * then run the payload callback. Function-typed targets receive an unwrapped or nullable payload.
 * The remaining actions toggle photo selection or open the viewer, refill a photo list, end
 * collection edit mode and resize its sections, or pass an ad item to a view's callback.
 */
package popup

import actions.CallbackDispatcher
import actions.MediaActionHandler
import actions.SelectionCallback
import android.content.SharedPreferences
import android.view.View
import app.album.Country
import app.album.PreviewAlbum
import app.gallery.ItemWrapper
import app.media.ContextUtils
import app.media.model.GalleryItem
import app.media.model.Medium
import app.media.model.MediumDeletion
import app.media.model.PhotoItem
import app.media2.TaggedHolder
import app.ui.AllPhotoView
import app.ui.CollectionsView
import com.norteto.gallery.photo.activity.MainActivity
import com.norteto.gallery.photo.admob.custom.ViewAppOther
import com.norteto.gallery.photo.admob.item.ItemAppAds
import com.norteto.gallery.photo.item.ItemCollection
import photo.grid.SizeViewBase
import search.RecentSearchEntity

/**
 * target, action and payload are stored untyped; only the branch chosen by action gives them
 * meaning, and any action outside 0 to 9 falls to the last branch.
 */
class ActionClickListener(val target: Any?, val action: Int, val payload: Any?) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            0 -> {
                val context = target as DeleteConfirmPopup
                val callback = payload as () -> Unit
                // dismiss gets null, so nothing is chained to its end; the callback runs as soon
                // as dismiss returns.
                context.dismiss(null)
                callback.invoke()
            }
            1 -> {
                val popup = target as HideConfirmPopup
                val callback = payload as SelectionCallback
                popup.dismiss(null)
                callback.invoke()
            }
            // Only the country's code reaches the dispatcher, not the Country itself.
            2 -> { (target as CallbackDispatcher).invoke((payload as Country).code) }
            3 -> { (target as (Any?) -> Unit).invoke((payload as ItemWrapper).unwrap()) }
            // The payload casts are to nullable types here and in actions 5 and 8, so a null
            // payload is passed on as null instead of failing.
            4 -> { (target as (Any?) -> Unit).invoke(payload as MediumDeletion?) }
            5 -> { (target as (Any?) -> Unit).invoke(payload as PreviewAlbum?) }
            6 -> {
                val tagged = target as TaggedHolder
                val galleryItem = payload as GalleryItem?
                val parent = tagged.value as AllPhotoView
                val adapter = parent.adapter
                // In select mode a tap toggles the photo's medium in the selection. Otherwise a
                // photo tap opens the viewer on it.
                if (adapter.selectMode) {
                    val selected = adapter.selectedItems
                    if (galleryItem is PhotoItem) {
                        val media = galleryItem.medium
                        if (selected.contains(media)) selected.remove(media) else selected.add(media)
                        // indexOf gives -1 when the item is no longer in the adapter's list; then
                        // only the row refresh is skipped, and the selection still changes.
                        val index = adapter.items.indexOf(galleryItem)
                        if (index != -1) adapter.refreshItem(index)
                        AllPhotoView.updateFavoriteButton(parent)
                    }
                    // This runs for any tapped item in select mode, even one that is not a photo,
                    // and is skipped when galleryViewResult is null.
                    parent.galleryViewResult?.let { (it as MediaActionHandler).updateSelectionUi(adapter.selectedItems) }
                } else if (galleryItem is PhotoItem) {
                    parent.galleryViewResult?.let {
                        val medium = galleryItem.medium
                        val handler = it as MediaActionHandler
                        // The viewer pages through the timeline's photos, in its order, from the tapped one.
                        val ids = adapter.items.filterIsInstance<PhotoItem>().map { item -> item.medium.mediaStoreId }
                        // For items [header, photo id 10, photo id 11], tapping the second photo
                        // opens the viewer with ids [10, 11], starting at 11.
                        ContextUtils.openShowActivity(handler.activity, ids, medium.mediaStoreId)
                    }
                }
            }
            7 -> {
                val tagged = target as TaggedHolder
                val medium = payload as Medium
                val parent = tagged.value as AllPhotoView
                // A null photoList leaves the view unchanged; otherwise the list is rebuilt with
                // the tapped medium passed along.
                parent.photoList?.let { parent.populateList(it, 1, medium) }
            }
            8 -> { (target as (Any?) -> Unit).invoke(payload as RecentSearchEntity?) }
            9 -> {
                val collections = target as CollectionsView
                val activity = payload as MainActivity
                collections.setEditMode(false)
                val list = collections.collections
                val prefs = ContextUtils.getImageLoader(activity).prefs as SharedPreferences
                // The grid type defaults to 2 when unset; only type 3 resizes sections, and any
                // other value just ends edit mode.
                val currentColumnType = prefs.getInt("size_grid_type", 2)
                if (currentColumnType == 3) {
                    val sections = collections.sections
                    val iterator = sections.iterator()
                    while (iterator.hasNext()) {
                        val section = iterator.next() as SizeViewBase
                        // list.first() throws on an empty list, so collections must be non-empty
                        // whenever sections exist. The top row is the one allowed the max size.
                        val firstItem = list.first()
                        // First collection of the same type as this section
                        var selectedItem: ItemCollection? = null
                        for (item in list) {
                            if (item.type == section.host.type) {
                                selectedItem = item
                                break
                            }
                        }
                        // The flag is true when the first collection matching this section's type
                        // is also the first in the list, as when the rows are built.
                        section.updateSize(currentColumnType, firstItem == selectedItem)
                    }
                }
            }
            else -> {
                // A null callback on the view makes the click do nothing.
                val view = target as ViewAppOther
                (payload as ItemAppAds).let { view.callback?.invoke(it) }
            }
        }
    }
}
