// kotlinx.coroutines' combine of several constraint flows (kind 1): each time any flow sends, the latest states
// of all are folded by ConstraintsSuspendLambda into one state.
package reactive

import app.work.network.ConstraintsState
import app.work.network.ConstraintsSuspendLambda
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combineTransform

class CombinedFlow(private val kind: Int, private val flows: Array<Flow<ConstraintsState>>) : Flow<ConstraintsState> {
    override suspend fun collect(collector: FlowCollector<ConstraintsState>) =
        combineTransform(flows.asList()) { states -> ConstraintsSuspendLambda().invoke(this, states) }.collect(collector)
}
