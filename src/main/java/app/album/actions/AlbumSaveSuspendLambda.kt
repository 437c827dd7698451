/*
 * Creates an album as a coroutine block: the insert and its cross refs run together on IO, and the
 * album list reloads only after both have finished, back on the scope's own dispatcher.
 */
package app.album.actions

import app.album2.Album
import app.album2.AlbumMediumCrossRef
import app.media.ContextUtils
import com.norteto.gallery.photo.activity.collection.ActivityAllAlbum
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Saves a new album with its photos ids (IO), then shows it in the album list (ActivityAllAlbum.albumsChanged). */
class AlbumSaveSuspendLambda(
    private val activity: ActivityAllAlbum,
    private val album: Album,
    private val ids: List<*>,
    @Suppress("UNUSED_PARAMETER") continuation: Any?,
    @Suppress("UNUSED_PARAMETER") kind: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        withContext(Dispatchers.IO) {
            val dao = ContextUtils.getMediaDao(activity)
            val albumId = dao.insertAlbum(album)
            // An album id of -1 gets no photo links, but the album list below still reloads.
            if (albumId != -1L) dao.insertCrossRefs(ids.map { AlbumMediumCrossRef(albumId, it as Long) })
        }
        activity.albumsChanged()
    }
}
