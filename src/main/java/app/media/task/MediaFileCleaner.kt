/*
 * MediaFileCleaner removes a batch of media by first deleting their records by mediaStoreId
 * through the tag DAO, then deleting each file at pathSave. Index 0 runs this on the current
 * dispatcher, and any other index reruns it as case 0 on Dispatchers.IO.
 */
package app.media.task

import android.content.Context

import app.media.ContextUtils
import app.media.model.MediumDeletion

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import java.io.File

class MediaFileCleaner(
    private val caseIndex: Int,
    private val context: Context,
    private val mediaList: ArrayList<MediumDeletion>
) {
    suspend fun run() {
        when (caseIndex) {
            0 -> cleanFiles()
            else -> withContext(Dispatchers.IO) { MediaFileCleaner(0, context, mediaList).run() }
        }
    }

    private suspend fun cleanFiles() {
        ContextUtils.getTagDao(context).deleteMediaDel(mediaList.map { it.mediaStoreId })
        mediaList.forEach { mediaItem ->
            val file = File(mediaItem.pathSave)
            // Missing files are skipped, and a failed delete is ignored.
            if (file.exists()) file.delete()
        }
    }
}
