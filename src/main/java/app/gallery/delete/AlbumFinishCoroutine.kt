/*
 * Deletes the album's media rows and then its folder record on the IO dispatcher, then sets the
 * result to OK and finishes the activity. albumData must be non-null.
 */
package app.gallery.delete

import android.app.Activity
import com.norteto.gallery.photo.activity.show.ActivityShowAlbum
import utils.getMediaDao
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AlbumFinishCoroutine(private val album: ActivityShowAlbum) {
    suspend fun run() {
        album.getMediaDao().deleteAlbumMedia(album.albumData!!.album.albumId)
        album.getMediaDao().deleteAlbumFolderDatabase(album.albumData!!.album.albumId)
    }

    suspend fun finishWithResult() {
        withContext(Dispatchers.IO) {
            AlbumFinishCoroutine(album).run()
        }
        album.setResult(Activity.RESULT_OK)
        album.finish()
    }
}
