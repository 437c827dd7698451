// Stand-in for kotlinx-coroutines' combineInternal block (internal there): collects every flow and, each time one
// emits once all have, hands the latest values (in the array that arrayFactory makes) to transform.
package pg

import app.stateflow.DataFlow
import app.stateflow.FlowCollector
import kotlinx.coroutines.flow.combineTransform
import kotlinx.coroutines.flow.flow

@Suppress("UNCHECKED_CAST")
class CombineBlock(
    private val flows: Array<DataFlow>,
    private val arrayFactory: () -> Array<*>,
    private val transform: Any,
    private val collector: FlowCollector,
    continuation: Any?
) : suspend (Any?) -> Any? {
    override suspend fun invoke(scope: Any?): Any? {
        val upstream = flows.map { source ->
            flow<Any?> { source.collect(object : FlowCollector { override suspend fun emit(value: Any?) = this@flow.emit(value) }) }
        }
        combineTransform(upstream) { values ->
            val latest = (arrayFactory() as Array<Any?>).also { values.copyInto(it) }
            (transform as suspend (kotlinx.coroutines.flow.FlowCollector<Any?>, Array<Any?>) -> Unit)(this, latest)
        }.collect(collector)
        return Unit
    }
}
