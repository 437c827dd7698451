/*
 * Runs one UI action chosen by `kind`, casting `target` and `argument` to the types that kind
 * expects, so a mismatched pair fails with a ClassCastException. Kind 0 clears a full selection
 * and passes the items to the host activity. Kind 1 opens the album-delete dialog. Kinds 2 and 3
 * build popups. Kind 4 toggles a collection's visibility. The remaining kinds open a list screen
 * built from a grid's media ids.
 */
package app.gallery.delete

import android.content.Context
import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout
import app.album.PreviewAlbum
import app.album3.DeleteAlbumDialog
import app.gallery.PanoramaAdapter
import app.gallery.ui.GalleryScreenModule
import app.gallery.ui2.CollectionItemView
import app.media.ContextUtils
import app.media.model.Medium
import app.ui.AllPhotoView
import app.ui.CollectionsView
import binding.ActivityBinding
import callback.ItemViewBinding
import callback.SortCallback
import com.norteto.gallery.photo.BaseActivity
import com.norteto.gallery.photo.R
import com.norteto.gallery.photo.activity.MainActivity
import com.norteto.gallery.photo.item.ItemCollection
import photo.grid.GridSizeView
import popup.AlbumLongClickPopup
import popup.MoreCollectionPopup
import popup.SortPopup

class DeleteActionLambda (
    val target: Any,
    val kind: Int,
    val argument: Any
) : () -> Any {

    // Kinds 2 and 3 return the created popup, every other kind returns Unit
    override operator fun invoke(): Any {
        when (kind) {
            0 -> {
                val gallery = target as GalleryScreenModule
                // Because of type erasure, only the Set type is checked at runtime; each element's
                // type is not checked here.
                val items = argument as Set<Any>
                // A null adapter is accepted and skips the select-all reset; a non-null adapter of
                // another class makes the cast throw.
                val adapter = gallery.adapter as PanoramaAdapter?
                if (adapter?.checkedAll == true) {
                    adapter?.setSelectAll(false)
                    gallery.updateSelectionState()
                }
                (gallery.host as BaseActivity).processMedia(items, true)
            }
            1 -> {
                val popup = target as AlbumLongClickPopup
                val album = argument as PreviewAlbum
                // With no listener set, nothing is shown.
                popup.listener?.let { listener ->
                    val name = album.album.name
                    val dialog = DeleteAlbumDialog()
                    // An album with a null name gets a dialog with no arguments bundle at all, not
                    // one with an empty name.
                    if (name != null) {
                        val args = Bundle()
                        args.putString("name", name)
                        args.putBoolean("delete", false)
                        dialog.arguments = args
                    }
                    // The listener's delegate must be a MainActivity; it supplies both the confirm
                    // callback's activity and the fragment manager.
                    val activity = listener.delegate as MainActivity
                    dialog.setConfirmListener(ActivityBinding(activity, album, 4, false))
                    dialog.show(activity.getSupportFragmentManager(), "DialogConfirmDelete")
                }
            }
            2 -> {
                val view = target as AllPhotoView
                val ctx = argument as Context
                return SortPopup(
                    view.rlDialog,
                    view.views.d as LinearLayout,
                    SortCallback(view, ctx)
                )
            }
            3 -> {
                val view2 = target as CollectionsView
                val act = argument as MainActivity
                return MoreCollectionPopup(
                    view2.rlDialog,
                    view2.binding.adapter as ImageView,
                    ItemViewBinding(act, 12, view2)
                )
            }
            4 -> {
                val view3 = target as CollectionsView
                val iv = argument as CollectionItemView
                // Only the first collection whose type matches is toggled (for example isShow true
                // becomes false), then counts are updated and saved; with no match, nothing
                // changes or is saved.
                for (col in view3.collections) {
                    val collection = col as ItemCollection
                    if (collection.getType() == iv.getType()) {
                        collection.setIsShow(!collection.getIsShow())
                        view3.updateCollectionCounts()
                        view3.saveCollections()
                        break
                    }
                }
            }
            5 -> {
                val view4 = target as CollectionItemView
                val grid = argument as GridSizeView
                val title = view4.getContext().getString(R.string.favorites)
                val ctx4 = view4.getContext()
                val photos =
                    grid.adapter.items
                // Every grid item must be a Medium; the ids keep the adapter's order.
                val idsList = photos.map { (it as Medium).mediaStoreId }
                // This branch passes 3 and the favorites title, while the fallback branch passes 4
                // and the featured-photos title.
                ContextUtils.openListActivity(3, ctx4, title, idsList)
            }
            else -> {
                val view5 = target as CollectionItemView
                val grid2 = argument as GridSizeView
                val titlePhotos = view5.getContext().getString(R.string.featured_photos)
                val ctx5 = view5.getContext()
                val photos2 =
                    grid2.adapter.items
                val idsList2 = photos2.map { (it as Medium).mediaStoreId }
                ContextUtils.openListActivity(4, ctx5, titlePhotos, idsList2)
            }
        }
        // Kinds 0, 1 and 4 and the list-opening kinds all reach here.
        return Unit
    }
}
