/*
 * Builds one of two delete popups for the album screen; both use the same binding's rlDialog and
 * imDelete views, type 0 gives the confirm popup and any other value the in-album popup.
 */
package app.gallery.delete

import app.gallery.ui.GalleryScreenModule
import viewbindings.ActivityShowAlbumBinding
import popup.DeleteConfirmPopup
import popup.DeletePhotoInAlbumPopup

class DeleteDialogViewFactory(
    val holder: GalleryScreenModule,
    val type: Int
) : () -> Any? {
    override fun invoke(): Any? {
        return when (type) {
            0 -> {
                val binding = holder.binding as ActivityShowAlbumBinding
                DeleteConfirmPopup(binding.rlDialog, binding.imDelete)
            }

            else -> {
                val binding = holder.binding as ActivityShowAlbumBinding
                DeletePhotoInAlbumPopup(binding.rlDialog, binding.imDelete)
            }
        }
    }
}
