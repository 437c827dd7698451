// Stand-in for DataStore's internal state classes (datastore-core's State, Data and Final are internal):
// a state carries a level (the data version; -1 before the first read).
package app.async

sealed class StoreState(@JvmField val level: Int)

/** Data read or written: the value, its hash and version. */
class InProgress(@JvmField val value: Any?, @JvmField val hash: Int, version: Int) : StoreState(version)

/** The store is closed: the exception that closed it. */
class FailureResult(@JvmField val finalException: Throwable) : StoreState(Int.MAX_VALUE)
