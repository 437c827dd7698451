/*
 * Runs one of four deferred actions on invoke, chosen by requestId, with factory and key cast to
 * whatever that branch needs. Branch 0 opens a SharedPreferences file, branch 1 builds a data
 * store File path, branch 2 unregisters a tracker listener, and every other id runs a
 * work-database transaction and then schedules work. A factory or key of the wrong type makes the
 * matching cast throw ClassCastException.
 */
package app.datastore

import android.content.Context
import androidx.lifecycle.r0_2
import androidx.work.impl.Schedulers
import androidx.work.impl.WorkManagerImpl
import com.google.android.gms.internal.ads.b81
import constraints.TrackerHolder
import constraints.TrackerListener
import functions.OnSelectionChange
import jobs.DelayedRunnable
import kotlin.jvm.internal.Lambda
import java.io.File
import java.util.UUID

class LazyPrefsProvider(
    private val factory: Any?,
    private val requestId: Int,
    private val key: Any?,
) : Lambda<Any?>(0),
    OnSelectionChange {

    /**
     * Any requestId other than 0, 1 or 2 takes the work branch, so both 3 and -1 end up there.
     */
    override fun invoke(): Any = when (requestId) {
        // Shared preferences file with the given name.
        0 -> {
            val context = factory as Context
            val baseFileName = key as String
            context.getSharedPreferences(baseFileName, Context.MODE_PRIVATE)
        }

        // Preferences data store file inside the app's files directory.
        1 -> {
            val ctx = factory as Context
            val requestInfo = key as b81
            val fileName = "${requestInfo.b}.preferences_pb"
            File(ctx.applicationContext.filesDir, "datastore/$fileName")
        }

        // Removes the listener and stops the tracker once none are left.
        2 -> {
            val registry = (factory as TrackerHolder).registry
            val listener = key as TrackerListener

            // Holding registry.lock makes the remove and the emptiness check one step, so no other
            // holder of the lock can change the list between them.
            synchronized(registry.lock) {

                // The && short-circuits, so onEmpty runs only when this call really removed the
                // listener and that left the list empty; removing an absent listener never
                // triggers it.
                if (
                    registry.listeners.remove(listener) &&
                    registry.listeners.isEmpty()
                ) {
                    registry.onEmpty()
                }

            }
            Unit
        }

        else -> {
            val workerScheduler = factory as WorkManagerImpl
            val workDatabase = workerScheduler.workDatabase

            // The transaction returns before Schedulers.schedule runs, so the schedulers see the
            // state it wrote.
            workDatabase.runInTransaction(
                r0_2(
                    6,
                    DelayedRunnable(workerScheduler, 7, key as UUID),
                ),
            )

            Schedulers.schedule(
                workerScheduler.configuration,
                workerScheduler.workDatabase,
                workerScheduler.schedulers,
            )
            Unit
        }
    }
}
