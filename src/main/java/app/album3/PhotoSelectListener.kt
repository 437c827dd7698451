/*
 * Handles callbacks from the add-photo sheet. Mode 0 receives a Boolean and applies it through
 * selectAll once a photo adapter exists. Any other mode receives a Medium, toggles its MediaStore
 * id in selectedIds and redraws that one row.
 */
package app.album3

import app.media.model.Medium

class PhotoSelectListener(private val mode: Int, private val host: AddPhotoAlbumBottomSheet) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (mode) {
            0 -> {
                val isSelect = value as Boolean
                if (host.photoAdapter != null) {
                    host.selectAll(isSelect, false)
                }
            }
            else -> {
                val photo = value as Medium
                val listSelect = host.selectedIds
                val photoId = photo.mediaStoreId
                if (listSelect.contains(photoId)) {
                    listSelect.remove(photoId)
                } else {
                    listSelect.add(photoId)
                }
                host.photoAdapter?.notifyItemChanged(host.items.indexOf(photo))
            }
        }
    }
}
