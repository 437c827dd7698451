/*
 * Writes the edited album through the media DAO on the IO dispatcher. It passes the album fields,
 * a rebuilt search string, the given id list and the MediaStore ids of its media. Back on the
 * caller's context, it reselects the album and sets the result to OK without finishing.
 */
package app.gallery.delete

import android.app.Activity
import app.album2.AlbumWithMedia
import com.norteto.gallery.photo.activity.show.ActivityShowAlbum
import utils.getMediaDao
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AlbumSaveCoroutine(private val album: ActivityShowAlbum, private val albumWithMedia: AlbumWithMedia, private val longs: List<Long>) {
    suspend fun run() {
        val myAlbum = albumWithMedia.album
        album.getMediaDao().updateAlbumMedia(
                myAlbum.albumId,
                myAlbum.preview,
                myAlbum.name,
                myAlbum.content,
                myAlbum.buildSearchStr(),
                longs,
                albumWithMedia.media.map { it.mediaStoreId })
    }

    suspend fun saveAndFinish() {
        withContext(Dispatchers.IO) {
            AlbumSaveCoroutine(album, albumWithMedia, longs).run()
        }
        album.selectAlbum(albumWithMedia.album.albumId)
        album.setResult(Activity.RESULT_OK)
    }
}
