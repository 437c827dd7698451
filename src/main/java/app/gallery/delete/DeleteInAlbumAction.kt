package app.gallery.delete

import androidx.lifecycle.lifecycleScope
import app.gallery.PanoramaAdapter
import app.gallery.ui.GalleryScreenModule
import app.media.model.Medium
import com.norteto.gallery.photo.activity.show.ActivityShowAlbum
import kotlinx.coroutines.launch

/**
 * DeletePhotoInAlbumPopup's answer for the album's chosen media: true deletes them (to the bin), false
 * only takes them out of the album, which is then saved and shown again.
 */
class DeleteInAlbumAction(
    val module: GalleryScreenModule,
    val photos: Set<Medium>,
    val albumId: Long,
    val adapter: PanoramaAdapter
) : (Boolean) -> Unit {
    override fun invoke(deleteFiles: Boolean) {
        if (adapter.checkedAll) {
            adapter.setSelectAll(false)
            module.updateSelectionState()
        }
        val activity = module.host as ActivityShowAlbum
        if (deleteFiles) {
            activity.processMedia(photos, true)
            return
        }
        val albumData = activity.albumData ?: return
        val removed = photos.map { it.mediaStoreId }.toSet()
        val kept = albumData.media.map { it.mediaStoreId }.filter { it !in removed }
        activity.lifecycleScope.launch { AlbumSaveCoroutine(activity, albumData, kept).saveAndFinish() }
    }
}
