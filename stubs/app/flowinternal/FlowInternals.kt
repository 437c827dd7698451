// Stand-ins for kotlinx.coroutines' internal flow machinery that the copied StateFlow and operator code extends
// (AbstractSharedFlow's slots, fusible flows, the buffering operator, the NULL symbol, AbortFlowException).
package app.flowinternal

import app.stateflow.DataFlow
import app.stateflow.FlowCollector
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/** A collector's place in a flow: taken by allocate, given back by free. */
abstract class FlowSlot {
    abstract fun allocate(): Boolean

    abstract fun free()
}

/** Keeps one slot a collector, in an array that grows as collectors come. */
abstract class AbstractSlotFlow {
    @JvmField
    var slots: Array<FlowSlot?>? = null

    abstract fun createSlot(): FlowSlot

    abstract fun createSlotArray(): Array<FlowSlot?>

    fun allocateSlot(): FlowSlot = synchronized(this) {
        var array = slots ?: createSlotArray().also { slots = it }
        for (slot in array) if (slot != null && slot.allocate()) return slot
        val index = array.indexOfFirst { it == null }.let { if (it >= 0) it else array.size }
        if (index >= array.size) {
            array = array.copyOf(array.size * 2)
            slots = array
        }
        val slot = createSlot()
        slot.allocate()
        array[index] = slot
        slot
    }

    fun freeSlot(slot: FlowSlot) {
        synchronized(this) { slot.free() }
    }
}

interface FusibleDataFlow {
    fun fuse(context: CoroutineContext, capacity: Int, behavior: BufferOverflow): DataFlow
}

/** The upstream collected in context through a buffer of the given capacity and overflow behaviour. */
class BufferedFlowOperator(
    @JvmField val upstream: DataFlow,
    @JvmField val context: CoroutineContext,
    @JvmField val capacity: Int,
    @JvmField val behavior: BufferOverflow
) : DataFlow {
    override suspend fun collect(collector: FlowCollector) {
        flow<Any?> { val out = this; upstream.collect(object : FlowCollector { override suspend fun emit(value: Any?) = out.emit(value) }) }
            .buffer(capacity, behavior).flowOn(context).collect { collector.emit(it) }
    }
}

object NullMarker {
    @JvmField
    val NULL = Any()
}

/** Thrown by a collector to stop its upstream after the value it wanted. */
class AbortFlowException(@JvmField val owner: Any) : CancellationException("Flow was aborted, no more elements needed")
