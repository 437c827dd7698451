// Stand-in for Room's invalidation tracker internals: sync before a write, and the refresh after it with the
// callbacks it was set up with.
package app.db

interface ChangeTracker {
    val invalidator: Invalidator
    val onRefreshed: Any?
    val observedTables: Any?

    suspend fun sync()

    interface Invalidator {
        suspend fun refresh(onRefreshed: Any?, observedTables: Any?)
    }
}
