/*
 * Runs as a background job that bumps a run counter in shared preferences, passes two query
 * results to the media processor, runs the photo cleanup and media store sync, and then removes
 * items that were marked long ago. Every step after the counter runs in order inside one try
 * block, so any exception skips the remaining steps and the run reports failure. The counter is
 * written before the try, so failed runs are counted too.
 */
package com.norteto.gallery.photo.work

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import processing.AdManager
import app.database.MediaQueries
import app.database.dao.QueryAllTask
import app.media.ContextUtils
import app.media.dao.PhotoCleanupTask
import app.tasks.CoroutineUtils
import app.media.model.Medium
import app.media.model.MediumDeletion
import com.norteto.gallery.photo.database.AppDatabase
import java.io.File

class MemoriesWorkerPeriodic(
    appContext: Context,
    params: WorkerParameters
) : CoroutineWorker(appContext, params) {

    private val mediaCleaner = AdManager(9)

    override suspend fun  doWork(): Result{
        val p = ContextUtils.getImageLoader(applicationContext)
        // Reads the stored count and adds one, so the first run stores 1 when the key is absent.
        val runCount = ((ContextUtils.getImageLoader(applicationContext).prefs as SharedPreferences).getInt("test_work",0)+1)
        (p.prefs as SharedPreferences).edit {
            putInt("test_work",runCount)
        }

        try {
            val db = AppDatabase.getDatabase(applicationContext)
            val videoFolderList = CoroutineUtils.performSuspending(db.folderDao().database, true, false, MediaQueries(23)) as List<Medium>
            // Each query result is handed on only when it is non-empty, so a processing call is
            // skipped for an empty list.
            if (videoFolderList.isNotEmpty()) {
                mediaCleaner.processExif(applicationContext, videoFolderList)
            }

            val imageFolderList = CoroutineUtils.performSuspending(db.folderDao().database, true, false, MediaQueries(24)) as List<Medium>
            if (imageFolderList.isNotEmpty()) {
                mediaCleaner.processLabel(applicationContext, imageFolderList)
            }

            val cleaner = PhotoCleanupTask(9)
            cleaner.cleanUp(applicationContext)
            cleaner.syncMediaStore(applicationContext)

            // Delete the files of marked items and drop their records
            val markedItems = CoroutineUtils.performBlocking(db.historyDao().database, true, false,
                QueryAllTask(true, 1)) as List<MediumDeletion>
            if (markedItems.isNotEmpty()){
                val uidList = mutableListOf<Long>()
                // The cutoff is 30 × 86,400,000 = 2,592,000,000 ms. An item marked 31 days ago
                // passes, and one marked exactly 30 days ago does not.
                markedItems.forEach { item ->
                    // Only delete the file if it was marked more than 30 days ago
                    if ((System.currentTimeMillis() - item.timeDelete) > 30L * 24 * 60 * 60 * 1000) {
                        // The id is collected next to the delete attempt, and File.delete's return
                        // value is ignored. So the record is dropped even when no file was
                        // removed.
                        uidList.add(item.mediaStoreId)
                        File(item.path).delete()
                    }
                }
                if (uidList.isNotEmpty()){
                    db.historyDao().deleteMediaDel(uidList)
                }
            }

        } catch (_: Exception) {
            return Result.failure()
        }
        return Result.success()
    }
}
