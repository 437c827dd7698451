// Stand-ins for DataStore's DataStoreImpl write path under shrunk names (internal in datastore-core): j0_2 is
// the store (g() its version counter holder, h its in-memory cache, v(data) publishing new data), l1_2 the write
// scope (c(value) writes the value out), e_2 a data state (hash, version, value).
package a1

import app.async.InProgress
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.flow.MutableStateFlow

class e_2(@JvmField val hash: Int, @JvmField val version: Int, @JvmField val value: Any?)

class VersionCounter {
    class Counter { @JvmField val a = AtomicInteger(0) }
    @JvmField val b = Counter()
}

class StoreCache {
    @JvmField val flow = MutableStateFlow<app.async.StoreState>(app.async.EmptyState)
    fun v(data: e_2) { flow.value = InProgress(data.value, data.hash, data.version) }
}

class j0_2<T> {
    private val counter = VersionCounter()
    @JvmField val h = StoreCache()
    fun g(): VersionCounter = counter
}

/** The write scope of a storage connection: c(value) writes value to the store's file. */
interface l1_2<T> {
    suspend fun c(value: T)
}
