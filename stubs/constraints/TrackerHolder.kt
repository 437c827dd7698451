// Stand-in for WorkManager's constraint tracker as its controller holds it (the tracker's lock, listener set and
// state are not public): the first listener starts tracking, removing the last one ends it.
package constraints

interface TrackerHolder {
    val registry: Registry

    interface Registry {
        val lock: Any
        val listeners: MutableSet<TrackerListener>
        var currentState: Any?

        fun readState(): Any?

        fun startTracking()

        fun onEmpty()
    }
}
