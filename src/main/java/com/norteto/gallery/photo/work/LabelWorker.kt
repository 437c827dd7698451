/*
 * Mirrors the EXIF worker for labels, using its own pair of queries and its own unique work name.
 * Media from the first query go to the helper, and the second query decides between re-enqueueing
 * this worker and handing off. The hand-off happens only while a stored flag is still true.
 * MemoriesWorkerLabel clears that flag after it succeeds, so the label memories job runs once
 * unless the flag is reset.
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
import app.media.ContextUtils
import processing.AdManager
import app.database.MediaQueries
import app.tasks.CoroutineUtils
import app.media.model.Medium

class LabelWorker(appContext: Context, workerParams: WorkerParameters) : CoroutineWorker(appContext, workerParams) {
    private val labelHelper = AdManager(9)
    override suspend fun doWork(): Result {
        return try {
            val mediaDao  = AppDatabase.getDatabase(applicationContext).folderDao()
            // The cast checks only that the result is a List. If it is not, the run ends in
            // failure through the catch below.
            val mediaList = CoroutineUtils.performSuspending(mediaDao.database,
                isReadOnly = true, inTransaction = false, MediaQueries(21)) as List<Medium>
            if (mediaList.isEmpty()) {
                scheduleMemoriesLabel()
                return Result.success()
            }
            labelHelper.processLabel(applicationContext, mediaList)
			val isEmptyOrNull = CoroutineUtils.performSuspending(mediaDao.database,
                isReadOnly = true, inTransaction = false, MediaQueries(19)) as Boolean
            // A true result schedules another run under ReadLabelWork, so labelling goes on run by
            // run until this query returns false.
            if (isEmptyOrNull) {
                val oneTimeWorkRequest = OneTimeWorkRequest.Builder(LabelWorker::class.java).build()
                WorkManager.getInstance(applicationContext).enqueueUniqueWork(
                    "ReadLabelWork",
                    ExistingWorkPolicy.REPLACE, // Hủy công việc cũ và bắt đầu lại
                    oneTimeWorkRequest
                )
            } else  scheduleMemoriesLabel()
            Result.success()
        } catch (error: Exception) {
            Result.failure()
        }
    }

    /**
     * The flag defaults to true when it was never written, so the first hand-off always schedules
     * the memories job. Once MemoriesWorkerLabel writes false, this method enqueues nothing.
     */
    private fun scheduleMemoriesLabel() {
        val isFistMemoryLabel = ContextUtils.getImageLoader(applicationContext).prefs
            .getBoolean("is_fist_memories_label", true)
        if (isFistMemoryLabel) {
            val oneTimeWorkRequest = OneTimeWorkRequest.Builder(MemoriesWorkerLabel::class.java).build()
            WorkManager.getInstance(applicationContext).enqueueUniqueWork(
                "ReadMemoriesWorkLabel",
                ExistingWorkPolicy.KEEP,
                oneTimeWorkRequest
            )
        }
    }
}
