// Stand-ins for kotlinx.coroutines' internal channel flows: ChannelFlowBase (ChannelFlow: its context, capacity
// and overflow, and collectTo), LatestTransformFlow (ChannelFlowTransformLatest: transformLatest with a buffer)
// and IgnoringCollector (NopCollector).
package channelflow

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.transformLatest

/**
 * Unlike kotlinx's ChannelFlow, this base is not itself a Flow and does no fusing.
 */
abstract class ChannelFlowBase(
    @JvmField val context: CoroutineContext,
    @JvmField val capacity: Int,
    @JvmField val onBufferOverflow: BufferOverflow
) {
    abstract suspend fun collectTo(scope: ProducerScope<Any?>)
}

@Suppress("UNCHECKED_CAST")
class LatestTransformFlow(
    private val transform: Any?,
    private val upstream: Flow<Any?>,
    private val context: CoroutineContext,
    private val capacity: Int,
    private val onBufferOverflow: BufferOverflow
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        val block = transform as suspend (FlowCollector<Any?>, Any?) -> Unit
        upstream.transformLatest { block(this, it) }.buffer(capacity, onBufferOverflow).flowOn(context).collect(collector)
    }
}

object IgnoringCollector : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {}
}
