// Stand-in for Room's connection source inside RoomDatabase (an internal that Room does not publish): hands a
// connection to a block, and the invalidation tracker that a write syncs and refreshes.
package app.db

interface ProviderFlow {
    suspend fun withConnection(isReadOnly: Boolean, block: suspend (ConnectionScope) -> Any?): Any?

    fun changeTracker(): ChangeTracker
}
