// Stand-in for DataStore's DataStoreImpl internals (datastore-core keeps them internal): its state cache and
// readState, which answers the cached state here (the real store re-reads its file); the collector count that
// runUpdate and finishUpdate (incrementCollector, decrementCollector) keep under a mutex; writeValue
// (handleUpdate), which applies an update to the cached data and answers its ack; readVersion, the version of the
// state read.
package app.async

import kotlinx.coroutines.completeWith
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class StateCache {
    @Volatile @JvmField var state: StoreState = EmptyState
    fun currentState(): StoreState = state
}

class DataStoreImpl {
    @JvmField val stateCache = StateCache()
    private val collectorMutex = Mutex()
    private var collectorCounter = 0

    suspend fun readState(requireLock: Boolean): StoreState = stateCache.currentState()

    suspend fun readVersion(): Int = readState(false).level

    companion object {
        @JvmStatic
        suspend fun readState(owner: DataStoreImpl, requireLock: Boolean): StoreState = owner.readState(requireLock)

        @JvmStatic
        suspend fun runUpdate(owner: DataStoreImpl) = owner.collectorMutex.withLock { owner.collectorCounter++ }

        @JvmStatic
        suspend fun finishUpdate(owner: DataStoreImpl) = owner.collectorMutex.withLock { owner.collectorCounter-- }

        @JvmStatic
        suspend fun writeValue(owner: DataStoreImpl, update: UpdateMessage) {
            update.ack.completeWith(runCatching {
                val current = owner.stateCache.currentState()
                if (current is FailureResult) throw current.finalException
                val new = update.transform((current as? InProgress)?.value)
                owner.stateCache.state = InProgress(new, new.hashCode(), current.level.coerceAtLeast(0) + 1)
                new
            })
        }
    }
}
