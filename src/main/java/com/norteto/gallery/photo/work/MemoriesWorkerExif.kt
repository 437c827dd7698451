/*
 * Runs the memories cleanup once after the EXIF worker hands off. It takes no input, returns
 * success when cleanup completes, and returns failure on any exception, which is not retried.
 */
package com.norteto.gallery.photo.work

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import app.media.dao.PhotoCleanupTask

class MemoriesWorkerExif(appContext: Context, params: WorkerParameters) : CoroutineWorker(appContext, params) {
	override suspend fun doWork(): Result {
        return try {
            val memoriesEngine = PhotoCleanupTask(9)
            memoriesEngine.cleanup(applicationContext)
            Result.success()
        } catch (error: Exception) {
            Result.failure()
        }
    }
}
