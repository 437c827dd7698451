package com.norteto.gallery.photo.receiver

import android.content.BroadcastReceiver
import android.content.Intent
import androidx.work.WorkInfo
import androidx.work.WorkManager
import harness.AppHarness
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** BOOT_COMPLETED, delivered to the manifest's BootReceiver, schedules the daily memories work. */
@RunWith(RobolectricTestRunner::class)
class BootReceiverTest {
    private val work = WorkManager.getInstance(AppHarness.app)

    private fun enqueued() = work.getWorkInfosForUniqueWork("DailyMemoriesWork").get()
        .filter { it.state == WorkInfo.State.ENQUEUED }

    /**
     * Delivers [intent] to the receivers the manifest declares for it, as the system does. (The host's own
     * broadcast delivery needs Guava's failureaccess, which the test classpath lacks.)
     */
    private fun broadcast(intent: Intent) {
        for (info in AppHarness.app.packageManager.queryBroadcastReceivers(intent, 0))
            (Class.forName(info.activityInfo.name).getDeclaredConstructor().newInstance() as BroadcastReceiver)
                .onReceive(AppHarness.app, intent)
        AppHarness.idle()
    }

    @Test
    fun bootCompletedSchedulesTheDailyMemoriesWorkAndOtherBroadcastsDoNot() {
        work.cancelUniqueWork("DailyMemoriesWork").result.get()
        assertEquals(0, enqueued().size)

        broadcast(Intent(Intent.ACTION_LOCALE_CHANGED))
        assertEquals(0, enqueued().size)

        broadcast(Intent(Intent.ACTION_BOOT_COMPLETED))
        val daily = enqueued().single()
        assertEquals(24L * 3600 * 1000, daily.periodicityInfo!!.repeatIntervalMillis)
        assertEquals("com.norteto.gallery.photo.work.MemoriesWorkerPeriodic", daily.tags.first { it.contains("Memories") })
    }
}
