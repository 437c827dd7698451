package app.work.network

import kotlinx.coroutines.flow.FlowCollector

/** Emits the first state that differs from the default one, or the default one when all match it. */
class ConstraintsSuspendLambda : suspend (FlowCollector<ConstraintsState>, Array<ConstraintsState>) -> Unit {

    override suspend fun invoke(collector: FlowCollector<ConstraintsState>, constraintsArray: Array<ConstraintsState>) {
        val sentinel = ConstraintStates.DEFAULT
        // An empty array also yields the default state.
        val value = constraintsArray.firstOrNull { it != sentinel } ?: sentinel
        collector.emit(value)
    }
}
