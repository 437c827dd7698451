// Stand-ins for kotlinx.coroutines' Flow, MutableStateFlow and the StateFlow slot as the copied flow code names
// them: a flow collected into an app.stateflow.FlowCollector; a slot is free (null), NONE, PENDING or holds the
// suspended collector.
package app.stateflow

import app.flowinternal.FlowSlot
import java.util.concurrent.atomic.AtomicReference

interface DataFlow {
    suspend fun collect(collector: FlowCollector)
}

interface StateFlow2 : kotlinx.coroutines.flow.FlowCollector<Any?>

object SlotStates {
    @JvmField
    val NONE = Any()
    @JvmField
    val PENDING = Any()
}

class StateFlowSlot : FlowSlot() {
    @JvmField
    val state = AtomicReference<Any?>(null)

    override fun allocate(): Boolean {
        if (state.get() != null) return false
        state.set(SlotStates.NONE)
        return true
    }

    override fun free() {
        state.set(null)
    }
}
