/*
 * Handles three click actions on a gallery screen module, chosen by the integer type: toggling
 * select-all on the panorama adapter, sharing the selected photos' paths, or opening a delete
 * confirmation. The adapter is read from the holder at click time and is not cached. For delete, a
 * non-null Long in the holder's executor picks the in-album popup from sharedState. When it is
 * null, the general confirm popup from dependencies is used instead, and both popups are unwrapped
 * from Lazy holders.
 */
package app.gallery.delete

import android.view.View
import androidx.lifecycle.lifecycleScope
import app.gallery.PanoramaAdapter
import app.gallery.ui.GalleryScreenModule
import app.media.ActivityHelper
import com.norteto.gallery.photo.BaseActivity
import popup.DeleteConfirmPopup
import popup.DeletePhotoInAlbumPopup

class DeleteDialogClickListener(
    val holder: GalleryScreenModule,
    val type: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (type) {
            0 -> {
                val adapter = holder.adapter as PanoramaAdapter?
                adapter?.setSelectAll(!adapter.checkedAll)
                // The selection UI is refreshed even when the adapter cast gives null and no
                // toggle happened.
                holder.updateSelectionState()
            }

            1 -> {
                val activity = holder.host as BaseActivity
                val adapter = holder.adapter as PanoramaAdapter?
                val selectedPhotos = adapter?.selectedPhotos
                // isNullOrEmpty covers both a missing adapter and an empty selection, so neither
                // case starts a share.
                if (selectedPhotos.isNullOrEmpty()) {
                    return
                }

                val paths = selectedPhotos.map { it.path }
                val scope = activity.lifecycleScope
                ActivityHelper.shareFiles(activity, paths, scope)
            }

            else -> {
                val adapter = holder.adapter as PanoramaAdapter?
                if (adapter == null) {
                    return
                }

                // A separate set is taken, so the popup and the action both receive this snapshot
                // of the selection.
                val selectedPhotos = adapter.selectedPhotos.toSet()
                // A non-null Long sends the delete down the in-album path and is handed to
                // DeleteInAlbumAction; null falls through to the plain confirm popup.
                val deleteId = holder.executor as Long?
                if (deleteId == null) {
                    ((holder.dependencies as Lazy<*>).value as DeleteConfirmPopup).showConfirm(
                        selectedPhotos,
                        DeleteActionLambda(
                            holder, 0,
                            selectedPhotos
                        )
                    )
                    return
                }

                val driveId = deleteId
                ((holder.sharedState as Lazy<*>).value as DeletePhotoInAlbumPopup).showConfirm(
                    DeleteInAlbumAction(
                        holder, selectedPhotos,
                        driveId, adapter
                    )
                )
            }
        }
    }
}
