/*
 * Routes the edit dialog's clicks by type. Type 0 dismisses. Type 1 writes the edited texts into
 * the album, passes it with the selected ids to pickCallback and dismisses. Type 2 opens
 * AlbumDialogFragment to choose a cover, handled by EditAlbumCallback type 0. Other types open
 * AddPhotoAlbumBottomSheet to change the album's photos, handled by EditAlbumCallback type 1.
 */
package app.album3

import android.os.Bundle
import android.view.View
import com.norteto.gallery.photo.custom.EditTextBox

class EditAlbumClickListener(val fragment: EditAlbumFragment, val type: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (type) {
            0 -> {
                fragment.dismiss()
            }
            1 -> {
                fragment.selectedImage?.apply {
                    // The edited texts of the enabled fields are written into the album object
                    // before the callback receives it.
                    album.name = (fragment.binding.title as EditTextBox).text
                    // The content box is enabled only for smart albums, as set in
                    // EditAlbumFragment.onViewCreated.
                    if ((fragment.binding.content as EditTextBox).binding.editText.isEnabled) {
                        album.content = (fragment.binding.content as EditTextBox).text
                    }
                    fragment.pickCallback?.invoke(this, fragment.selectedIds)
                }
                // Dismisses even when no album was loaded, in which case the callback is skipped.
                fragment.dismiss()
            }
            2 -> {
                val ids = fragment.selectedIds.toLongArray()
                val dialog = AlbumDialogFragment()
                val bundle = Bundle()
                bundle.putLongArray("id_image", ids)
                dialog.arguments = bundle
                dialog.listener = EditAlbumCallback(fragment, 0)
                // Both pickers are shown on the parent fragment manager and receive the current
                // ids under "id_image".
                dialog.show(fragment.parentFragmentManager, "ShowAlbumBottomSheet")
            }
            else -> {
                val ids = fragment.selectedIds.toLongArray()
                val dialog = AddPhotoAlbumBottomSheet()
                val bundle = Bundle()
                bundle.putLongArray("id_image", ids)
                dialog.arguments = bundle
                dialog.onConfirm = EditAlbumCallback(fragment, 1)
                dialog.show(fragment.parentFragmentManager, "AddPhotoAlbumBottomSheet")
            }
        }
    }
}
