/*
 * Runs the EXIF pass as a self-repeating unique job. It reads media with one query and hands them
 * to the helper. It then asks a second query whether to run again: true re-enqueues this worker,
 * false starts the memories job. An empty first result skips straight to the memories job, and any
 * exception ends the chain with failure.
 */
package com.norteto.gallery.photo.work

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ExistingWorkPolicy
import androidx.work.ListenableWorker.Result
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.norteto.gallery.photo.database.AppDatabase
import processing.AdManager
import app.database.MediaQueries
import app.tasks.CoroutineUtils
import app.media.model.Medium

class ExifWorker(appContext: Context, workerParams: WorkerParameters) : CoroutineWorker(appContext, workerParams) {

    /**
     * WorkManager creates a new worker object for each run, so this helper holds no state from one
     * run to the next.
     */
    private val exifHelper = AdManager(9)

    override suspend fun doWork(): Result {
        return  try {
            val mediaDao  = AppDatabase.getDatabase(applicationContext).folderDao()
            // The read runs read-only and outside a transaction. If the result is not a List, the
            // cast throws and the run falls through to failure.
            val mediaList = CoroutineUtils.performSuspending(mediaDao.database,
                isReadOnly = true, inTransaction = false, MediaQueries(22)) as List<Medium>
            if (mediaList.isEmpty()) {
                scheduleMemoriesExif()
                return Result.success()
            }
            exifHelper.processExif(applicationContext, mediaList)
			val isEmptyOrNull = CoroutineUtils.performSuspending(mediaDao.database,
                isReadOnly = true, inTransaction = false, MediaQueries(20)) as Boolean
            if (isEmptyOrNull) {
                val oneTimeWorkRequest = OneTimeWorkRequest.Builder(ExifWorker::class.java).build()
                WorkManager.getInstance(applicationContext).enqueueUniqueWork(
                    "ReadExifWork",
                    ExistingWorkPolicy.REPLACE, // Hủy công việc cũ và bắt đầu lại
                    oneTimeWorkRequest
                )
            } else   scheduleMemoriesExif()
            Result.success()
        } catch (error: Exception) {
            // A failure result is not retried, so the chain stops until something enqueues this
            // worker again.
            Result.failure()
        }
    }

    /**
     * KEEP drops this request while the named memories work is still pending or running, so
     * repeated hand-offs never start two cleanups at once.
     */
    private fun scheduleMemoriesExif() {
        val oneTimeWorkRequest = OneTimeWorkRequest.Builder(MemoriesWorkerExif::class.java).build()
        WorkManager.getInstance(applicationContext).enqueueUniqueWork(
            "ReadMemoriesWorkExif",
            ExistingWorkPolicy.KEEP,
            oneTimeWorkRequest
        )
    }
}
