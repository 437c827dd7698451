package app.stateflow

import app.coroutines.CoroutineJob
import app.coroutines.JobKey
import app.coroutines.SuspendedContinuation
import app.flowinternal.AbstractSlotFlow
import app.flowinternal.BufferedFlowOperator
import app.flowinternal.FlowSlot
import app.flowinternal.FusibleDataFlow
import app.flowinternal.NullMarker
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.channels.BufferOverflow

/**
 * Holds one current value that collectors read; a null value is stored as NullMarker.NULL, so the
 * stored state is never null. Each collector owns a slot that is either NONE, PENDING or its
 * suspended continuation.
 */
class StateFlowImpl(initialState: Any?) : AbstractSlotFlow(), StateFlow2, DataFlow, FusibleDataFlow {

    /**
     * Even while no update is being delivered, odd while updateState is notifying slots.
     */
    @JvmField
    var version = 0

    @Volatile
    private var `_state$volatile`: Any? = initialState

    override suspend fun emit(value: Any?) {
        // Passing null as expectedState makes this an unconditional set.
        updateState(null, value ?: NullMarker.NULL)
    }

    override fun fuse(context: CoroutineContext, capacity: Int, behavior: BufferOverflow): DataFlow {
        // these capacity codes (-2, -3) and overflow strategies change nothing for a state flow
        if (
            ((capacity in 0..1) || capacity == -2) && behavior == BufferOverflow.DROP_OLDEST ||
            (capacity == 0 || capacity == -3) && behavior == BufferOverflow.SUSPEND
        ) {
            return this
        }
        return BufferedFlowOperator(this, context, capacity, behavior)
    }

    override suspend fun collect(collector: FlowCollector): Nothing {
        val slot = allocateSlot() as StateFlowSlot
        try {
            val job = coroutineContext[JobKey.KEY] as CoroutineJob?
            var lastState: Any? = null // non-null once a value has been emitted
            while (true) {
                val newState: Any? = stateUpdater.get(this) // could be the NULL marker
                if (job != null && !job.isActive()) {
                    throw job.getCancellationException()
                }
                // lastState is null only before the first pass, so the first value is always
                // emitted; after that, equal values are skipped.
                if (lastState == null || lastState != newState) {
                    collector.emit(if (newState === NullMarker.NULL) null else newState)
                    lastState = newState
                }
                // take a pending update without suspending first
                if (slot.state.getAndSet(SlotStates.NONE)!! === SlotStates.PENDING) {
                    continue
                }
                // only suspend for new values when needed
                suspendCoroutineUninterceptedOrReturn<Unit> { uCont ->
                    val cont = SuspendedContinuation(1, uCont.intercepted())
                    cont.initCancellability()
                    val slotState = slot.state
                    // If the slot stopped being NONE between the check above and this CAS, an
                    // update is pending, so resume at once rather than lose it.
                    while (!slotState.compareAndSet(SlotStates.NONE, cont)) {
                        if (slotState.get() !== SlotStates.NONE) {
                            // an update arrived meanwhile
                            cont.resumeWith(Result.success(Unit))
                            break
                        }
                    }
                    val result = cont.getResult()
                    if (result === COROUTINE_SUSPENDED) result else Unit
                }
            }
        } finally {
            // The slot is released even when cancellation or the collector throws.
            freeSlot(slot)
        }
    }

    override fun createSlot(): FlowSlot = StateFlowSlot()

    // slot arrays start with room for two collectors
    @Suppress("UNCHECKED_CAST")
    override fun createSlotArray(): Array<FlowSlot?> = arrayOfNulls<StateFlowSlot>(2) as Array<FlowSlot?>

    fun updateState(expectedState: Any?, newState: Any?): Boolean {
        var curSequence: Int
        var curSlots: Array<FlowSlot?>? // benign race, we will not use it
        synchronized(this) {
            val oldState = stateUpdater.get(this)
            if (expectedState != null && oldState != expectedState) return false // CAS support
            // Setting an equal value changes no version and wakes no collector.
            if (oldState == newState) return true // Don't do anything if value is not changing, but CAS -> true
            stateUpdater.set(this, newState)
            val sequence = version
            // Adding 2 keeps the version odd and makes the delivering thread's recheck fail, so it
            // loops and delivers the newest state instead of this thread doing so.
            if ((sequence and 1) != 0) { // odd sequence means there was concurrent modification
                version = sequence + 2 // make it next (odd)
                return true // Then multiple updateState's do only one emission (virtual conflation)
            }
            // For example, version 4 becomes 5 while slots are notified, then 6 when done.
            curSequence = sequence + 1 // make it odd
            version = curSequence
            curSlots = slots // read current reference to collectors under lock
        }
        /*
           Fire value to all pending collectors
           Loop is only retried if a concurrent modification of state happens.
        */
        while (true) {
            @Suppress("UNCHECKED_CAST")
            val stateSlots = curSlots as Array<StateFlowSlot?>?
            if (stateSlots != null) {
                // Benign race on element read from array
                for (slot in stateSlots) {
                    if (slot == null) continue
                    // mark the slot pending, or wake its suspended collector
                    val slotState = slot.state
                    while (true) {
                        val state = slotState.get() ?: break // slot is free
                        if (state === SlotStates.PENDING) break
                        if (state === SlotStates.NONE) {
                            // A collector that is not suspended finds PENDING on its next pass.
                            if (slotState.compareAndSet(state, SlotStates.PENDING)) break
                        } else if (slotState.compareAndSet(state, SlotStates.NONE)) {
                            (state as SuspendedContinuation).resumeWith(Result.success(Unit))
                            break
                        }
                    }
                }
            }
            // check if the value was updated again while we were updating the old one
            synchronized(this) {
                val sequence = version
                // If another update ran meanwhile, the version moved on, so the slots are notified
                // again.
                if (sequence == curSequence) { // nothing changed, we are done
                    version = curSequence + 1 // make sequence even again
                    return true // done, successfully updated
                }
                // reread everything for the next loop under the lock
                curSlots = slots
                curSequence = sequence
            }
        }
    }

    companion object {
        @JvmField
        val stateUpdater: AtomicReferenceFieldUpdater<StateFlowImpl, Any> = AtomicReferenceFieldUpdater.newUpdater(
            StateFlowImpl::class.java, Any::class.java, "_state\$volatile"
        )
    }
}
