// kotlinx.coroutines' callback-flow builder (CallbackFlowBuilder, internal there): a cold flow that runs the
// producer block in a channel for each collector, with the given context and buffer.
package app.stateflow

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.flowOn
import kotlin.coroutines.CoroutineContext

class CallbackFlow<T>(
    block: suspend (ProducerScope<T>) -> Any?,
    context: CoroutineContext,
    capacity: Int,
    onBufferOverflow: BufferOverflow,
) : Flow<T> {
    private val flow: Flow<T> = callbackFlow<T> { block(this) }.buffer(capacity, onBufferOverflow).flowOn(context)

    override suspend fun collect(collector: FlowCollector<T>) = flow.collect(collector)
}
