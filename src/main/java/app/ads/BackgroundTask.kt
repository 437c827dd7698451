package app.ads

import app.media.ContextUtils
import com.norteto.gallery.photo.activity.show.ActivityShow
import com.norteto.gallery.photo.activity.show.ActivityShowAlbum
import kotlinx.coroutines.CoroutineScope

/**
 * Blocks the viewer and the album screen run on a dispatcher, told apart by kind: 4 reads whether the viewer's
 * medium is a panorama (from its EXIF row); 5 reloads the album screen after media left it. The kinds that
 * CoroutineLambda 2 and 3 name (0, 1) have no caller and no body here.
 */
class BackgroundTask(
    @JvmField val owner: Any?,
    @JvmField val input: Any?,
    @JvmField val extra: Any?,
    @JvmField val continuation: Any?,
    @JvmField val kind: Int,
) : suspend (CoroutineScope) -> Any? {

    constructor(owner: Any?, continuation: Any?, kind: Int) : this(owner, null, null, continuation, kind)

    override suspend fun invoke(scope: CoroutineScope): Any? = when (kind) {
        4 -> {
            val show = owner as ActivityShow
            val medium = show.lastMedium
            show.hasPanorama = medium != null &&
                ContextUtils.getExifDao(show).getExifDataFromDatabase(medium.mediaStoreId)?.isPanorama == true
            Unit
        }
        5 -> {
            val album = owner as ActivityShowAlbum
            album.listManager.albumId?.let { album.selectAlbum(it) }
            Unit
        }
        else -> Unit
    }
}
