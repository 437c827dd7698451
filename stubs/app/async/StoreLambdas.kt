// Stand-ins for the small lambdas of DataStore's data flow (internal there): StoreLambda reads the start state
// (kind 2) or counts a new collector (kind 0); ConditionLambda is the takeWhile/dropWhile predicate (kind 0: not
// final; kind 1: not START); StateFilterLambda drops data no newer than the start state; CompletionLambda
// uncounts the collector.
package app.async

import kotlinx.coroutines.flow.SharingCommand

class StoreLambda(private val store: StoreImpl<*>, private val continuation: Any?, private val kind: Int) : suspend (Any?) -> Any? {
    override suspend fun invoke(arg: Any?): Any? = when (kind) {
        2 -> store.readState()
        else -> { store.collectors++; Unit }
    }
}

class ConditionLambda(private val arity: Int, private val continuation: Any?, private val kind: Int) : suspend (Any?) -> Any? {
    override suspend fun invoke(arg: Any?): Any? = if (kind == 0) arg !is FailureResult else arg != SharingCommand.START
}

class StateFilterLambda(private val startState: StoreState, private val continuation: Any?, private val kind: Int) : suspend (Any?) -> Any? {
    override suspend fun invoke(arg: Any?): Any? = arg is InProgress && arg.level <= startState.level
}

class CompletionLambda(private val store: StoreImpl<*>, private val continuation: Any?) : suspend (Any?) -> Any? {
    override suspend fun invoke(arg: Any?): Any? { store.collectors--; return Unit }
}
