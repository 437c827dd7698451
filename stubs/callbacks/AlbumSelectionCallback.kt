// WorkManager's Trackers (androidx.work.impl.constraints.trackers.Trackers) under the name and member names the
// compiled constraint code reads: the charging, battery-not-low, storage-not-low and network trackers.
package callbacks

import androidx.work.impl.constraints.trackers.Trackers

class AlbumSelectionCallback(trackers: Trackers) {
    @JvmField val context: Any? = trackers.context
    @JvmField val levelTracker: Any? = trackers.batteryChargingTracker
    @JvmField val stateTracker: Any? = trackers.batteryNotLowTracker
    @JvmField val extraTracker: Any? = trackers.storageNotLowTracker
    @JvmField val sharedTracker: Any? = trackers.networkStateTracker
}
