package app.album3

import app.media.loadMediaInto
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Shows the cover of a new album in AlbumSheet: kind 1 loads medium coverId on IO, then draws it. */
class AlbumSheetCoroutine(
    private val sheet: AlbumSheet,
    private val coverId: Long,
    @Suppress("UNUSED_PARAMETER") continuation: Any?,
    private val kind: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val medium = withContext(Dispatchers.IO) { sheet.loadCoverMedium(coverId) } ?: return
        // The sheet may have been closed while the medium loaded.
        if (sheet.view == null) return
        medium.loadMediaInto(sheet.binding.imPreview, true)
    }
}
