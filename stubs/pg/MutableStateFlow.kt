// Stand-in for kotlinx-coroutines' SafeCollector (internal there) as flow {}'s collect builds it: it hands each
// value to the collector; releaseIntercepted frees what it holds of the collecting coroutine (nothing here).
package pg

import app.stateflow.FlowCollector
import kotlin.coroutines.CoroutineContext

class MutableStateFlow(private val collector: FlowCollector, collectContext: CoroutineContext) : FlowCollector {
    override suspend fun emit(value: Any?) = collector.emit(value)

    fun releaseIntercepted() {}
}
