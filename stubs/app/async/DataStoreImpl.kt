// Stand-in for DataStore's DataStoreImpl internals (datastore-core keeps them internal): its state cache and
// readState, which answers the cached state here (the real store re-reads its file).
package app.async

class StateCache {
    @Volatile @JvmField var state: StoreState = EmptyState
    fun currentState(): StoreState = state
}

class DataStoreImpl {
    @JvmField val stateCache = StateCache()
    suspend fun readState(requireLock: Boolean): StoreState = stateCache.currentState()
}
