// WorkManager's constraint trackers (androidx.work.impl.constraints.trackers, restricted there) under the names
// the compiled constraint code uses: any tracker, and the battery-not-low one.
package trackers

typealias ConstraintTracker = androidx.work.impl.constraints.trackers.ConstraintTracker<Any?>
typealias StateTracker = androidx.work.impl.constraints.trackers.BatteryNotLowTracker
