/*
 * Provides two helpers: one deletes the saved files behind deletion records, and the other picks
 * one medium per date.
 */
package app.gallery.delete

import app.media.model.Medium
import app.media.model.MediumDeletion
import nf.z
import java.io.File

/** File cleanup and media grouping helpers run from coroutines. */
object MediaCleanupCoroutine {
    fun deleteFiles(items: List<MediumDeletion>) {
        for (item in items) {
            try {
                // The Boolean result of delete is ignored, so files that fail to delete are
                // skipped silently.
                File(item.pathSave).delete()
            } catch (e: Exception) {
                // ignore individual file deletion errors
            }
        }
    }

    fun firstPerDate(items: List<Medium>): List<Medium> {
        val filtered = items.filter { medium ->
            !medium.isSvg() && !medium.isGif() && !medium.path.lowercase().contains("screenshot")
        }
        val grouped = filtered.groupBy { it.dateString() }
        // Dates whose group yields no first element after z() are dropped, so the result has at
        // most one medium per date.
        return grouped.values.map { group -> group.z().firstOrNull() }.filterNotNull()
    }
}
