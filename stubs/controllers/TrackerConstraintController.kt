// WorkManager's tracker-backed constraint controllers (androidx.work.impl.constraints.controllers, restricted
// there), merged by kind: 0 charging, 1 battery not low, 2 network connected, 3 unmetered, 4 storage not low,
// 5 not roaming (SharedTrackerController), 6 metered (SharedTrackerStatusController).
package controllers

import android.os.Build
import androidx.work.NetworkType
import androidx.work.WorkInfo
import androidx.work.impl.constraints.ConstraintListener
import androidx.work.impl.constraints.NetworkState
import app.stateflow.CallbackFlow
import app.work.network.ConstraintsState
import constraints.ConstraintsMet
import constraints.ConstraintsNotMet
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.awaitClose
import model.WorkSpec
import trackers.ConstraintTracker
import trackers.StateTracker
import work.Constraints
import kotlin.coroutines.EmptyCoroutineContext

open class TrackerConstraintController(private val tracker: ConstraintTracker, private val kind: Int) : ConstraintController {
    @Suppress("UNCHECKED_CAST")
    constructor(tracker: StateTracker) : this(tracker as ConstraintTracker, 1)

    override fun hasConstraint(workSpec: WorkSpec): Boolean {
        val constraints = workSpec.constraints
        return when (kind) {
            0 -> constraints.requiresCharging()
            1 -> constraints.requiresBatteryNotLow()
            4 -> constraints.requiresStorageNotLow()
            2 -> constraints.requiredNetworkType == NetworkType.CONNECTED
            3 -> constraints.requiredNetworkType == NetworkType.UNMETERED ||
                (Build.VERSION.SDK_INT >= 30 && constraints.requiredNetworkType == NetworkType.TEMPORARILY_UNMETERED)
            5 -> constraints.requiredNetworkType == NetworkType.NOT_ROAMING
            else -> constraints.requiredNetworkType == NetworkType.METERED
        }
    }

    /** Whether the tracker's state keeps the constraint unmet. */
    fun isUnmet(value: Any?): Boolean {
        if (kind == 0 || kind == 1 || kind == 4) return value != true
        val state = value as NetworkState
        // Unlike WorkManager, this stub checks roaming (kind 5) and metered state (kind 6) on
        // every API level; WorkManager's not-roaming controller looks only at connectivity below
        // API 24, and its metered controller does the same below API 26.
        return when (kind) {
            2 -> !state.isConnected || (Build.VERSION.SDK_INT >= 26 && !state.isValidated)
            3 -> !state.isConnected || state.isMetered
            5 -> !state.isConnected || !state.isNotRoaming
            else -> !state.isConnected || !state.isMetered
        }
    }

    override fun isConstrained(workSpec: WorkSpec): Boolean = hasConstraint(workSpec) && isUnmet(tracker.readSystemState())

    private fun stateOf(value: Any?): ConstraintsState {
        if (!isUnmet(value)) return ConstraintsMet
        return ConstraintsNotMet(
            when (kind) {
                0 -> WorkInfo.STOP_REASON_CONSTRAINT_CHARGING
                1 -> WorkInfo.STOP_REASON_CONSTRAINT_BATTERY_NOT_LOW
                4 -> WorkInfo.STOP_REASON_CONSTRAINT_STORAGE_NOT_LOW
                else -> WorkInfo.STOP_REASON_CONSTRAINT_CONNECTIVITY
            }
        )
    }

    /** Sends the constraint's state each time the tracker's state changes, while collected. */
    override fun track(constraints: Constraints): CallbackFlow<ConstraintsState> = CallbackFlow(
        { scope ->
            val listener = object : ConstraintListener<Any?> {
                override fun onConstraintChanged(newValue: Any?) { scope.trySend(stateOf(newValue)) }
            }
            tracker.addListener(listener)
            scope.awaitClose { tracker.removeListener(listener) }
        },
        EmptyCoroutineContext, Channel.BUFFERED, BufferOverflow.SUSPEND
    )
}

class SharedTrackerController(tracker: ConstraintTracker) : TrackerConstraintController(tracker, 5)

class SharedTrackerStatusController(tracker: ConstraintTracker) : TrackerConstraintController(tracker, 6)
