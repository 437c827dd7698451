/*
 * Starts a slide show for one album from the memory screen. When invoked as a suspend function, it
 * loads the album's media store ids off the main thread and stores them in SharedData. It then
 * launches the slide show activity with the album's name and content as extras, and launches
 * nothing if no ids come back.
 */
package app.album.actions

import android.content.Intent
import app.media.SharedData
import app.media.ContextUtils
import com.norteto.gallery.photo.activity.collection.ActivityShowMemory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class MemorySlideShowLambda(
    private val memory: ActivityShowMemory,
    private val album: app.album2.Album,
    @Suppress("UNUSED_PARAMETER") continuation: Any? = null,
    @Suppress("UNUSED_PARAMETER") kind: Int = 1
) : suspend (CoroutineScope) -> Unit {
    /**
     * The passed scope is not used; all the work happens in showSlideShow.
     */
    override suspend fun invoke(scope: CoroutineScope) = showSlideShow()

    private suspend fun mediaIds(): List<Long>? {
        // Gets the album by id through the DAO's deleteAlbum call and maps its media to media
        // store ids; gives null if the call or its media list yields null.
        val media =
            ContextUtils.getMediaDao(memory).deleteAlbum(album.albumId)?.media?.map { it.mediaStoreId }
        return media
    }

    suspend fun showSlideShow() {
        // Does the database work on the IO dispatcher; a null list ends the call here, before any
        // shared state changes.
        val result = withContext(Dispatchers.IO) { mediaIds() } ?: return

        // The ids are set in the shared holder before launch, since the intent carries only the
        // title and content.
        SharedData.mediaIds = result

        val intentSlideShow =
            Intent(memory, com.norteto.gallery.photo.activity.show.ActivitySlideShow::class.java)
        intentSlideShow.putExtra(
            "data_title",
            album.name
        )

        intentSlideShow.putExtra(
            "data_content",
            album.content
        )

        ContextUtils.startActivitySafely(memory, intentSlideShow)
    }
}
