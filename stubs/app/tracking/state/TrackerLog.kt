// Stand-in for WorkManager's log tag of its constraint trackers.
package app.tracking.state

object TrackerLog {
    const val tag = "WM-ConstraintTracker"
}
