/*
 * Provides a DataFlow whose collect behaviour is chosen by kind, with the payload read as a flow,
 * an array of flows, a suspend block or a Job to match. The secondary constructor always builds
 * kind 2 around a collector block. Kinds 1 and 3 start their work undispatched in the caller's
 * continuation instead of launching it elsewhere.
 */
package app.async

import app.tasks.Undispatched
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import app.work.network.ConstraintsSuspendLambda
import app.stateflow.DataFlow
import app.stateflow.FlowCollector
import app.stateflow.Job
import pg.CombineBlock
import pg.MutableStateFlow
import pg.QContinuation

class SuspendBlock(
    val kind: Int,
    val payload: Any?,
) : DataFlow {

    constructor(block: suspend FlowCollector.() -> Unit) : this(2, block)

    @Suppress("UNCHECKED_CAST")
    override suspend fun collect(collector: FlowCollector) {
        when (kind) {
            // Kind 0 and the fallback kind both wrap the upstream collector, in modes 0 and 1.
            0 -> (payload as DataFlow).collect(DataFlowCollector(collector, 0))

            1 -> {
                val flows = payload as Array<DataFlow>
                val block = CombineBlock(
                    flows,
                    DataStoreProducer(3, flows),
                    ConstraintsSuspendLambda(),
                    collector,
                    null
                )
                // If the combine block finishes without suspending, its result comes back
                // directly; otherwise the caller stays suspended until it resumes.
                suspendCoroutineUninterceptedOrReturn<Any?> { continuation ->
                    val scope = QContinuation(continuation, continuation.context)
                    Undispatched.startUndispatchedOrReturn(scope, true, scope, block)
                }
            }

            2 -> {
                // The collector is bound to the caller's current context before the block runs.
                val safeCollector = MutableStateFlow(collector, coroutineContext)
                try {
                    (payload as suspend FlowCollector.() -> Unit).invoke(safeCollector)
                } finally {
                    // This release runs even when the block throws or is cancelled.
                    safeCollector.releaseIntercepted()
                }
            }

            3 -> {
                val task = CoroutineLambda(payload as Job, collector, 16, false)
                suspendCoroutineUninterceptedOrReturn<Any?> { continuation ->
                    val scope = QContinuation(continuation, continuation.context)
                    Undispatched.startUndispatchedOrReturn(scope, true, scope, task)
                }
            }

            else -> (payload as DataFlow).collect(DataFlowCollector(collector, 1))
        }
    }
}
