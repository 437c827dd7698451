package app.album3

import androidx.lifecycle.lifecycleScope
import app.album2.Album
import app.media.ContextUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The new album of AlbumSheet, opened from the album picker: the album is saved with cover previewId and
 * its id goes to the picker as if it had been tapped, so the picker's photos are added to it.
 */
class NewAlbumCallback(private val previewId: Long, private val picker: AlbumPickerFragment) : (String, ArrayList<Long>) -> Any? {
    override fun invoke(title: String, ids: ArrayList<Long>): Any? {
        val ctx = picker.context?.applicationContext ?: return Unit
        picker.lifecycleScope.launch {
            val albumId = withContext(Dispatchers.IO) {
                ContextUtils.getMediaDao(ctx).insertAlbum(Album(title, null, null, preview = ids.firstOrNull() ?: previewId))
            }
            if (albumId != -1L) picker.onAlbumPicked(albumId)
        }
        return Unit
    }
}
