/*
 * Runs the label cleanup once after LabelWorker hands off, then records that it has run.
 */
package com.norteto.gallery.photo.work

import android.content.Context
import androidx.core.content.edit
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import app.media.ContextUtils
import app.media.dao.PhotoCleanupTask

class MemoriesWorkerLabel(appContext: Context, params: WorkerParameters) : CoroutineWorker(appContext, params) {
    override suspend fun doWork(): Result {
        return try {
            val memoriesEngine = PhotoCleanupTask(9)
            memoriesEngine.cleanupLabels(applicationContext)
            // The flag is written only after cleanupLabels returns. If cleanup throws, the flag
            // stays true, and the next LabelWorker hand-off schedules this job again.
            ContextUtils.getImageLoader(applicationContext).prefs.edit {
                putBoolean("is_fist_memories_label", false)
            }
            Result.success()
        } catch (error: Exception) {
            Result.failure()
        }
    }
}
