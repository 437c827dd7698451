// Stand-ins for kotlinx.coroutines' internal flow operators as the compiled code builds them: OperatorFlow kind
// 0 is onStart(action) over a flow, kind 2 is takeWhile(predicate); TransformFlow is dropWhile(predicate);
// MappedFlow maps a store state to its value; CompletionFlow is onCompletion(action).
package flows

import app.async.EmptyState
import app.async.FailureResult
import app.async.InProgress
import app.async.ReadFailure
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.dropWhile
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.takeWhile

@Suppress("UNCHECKED_CAST")
class OperatorFlow(private val first: Any?, private val kind: Int, private val third: Any?) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        val flow = if (kind == 0) (third as Flow<Any?>).onStart { (first as suspend (Any?) -> Any?)(this) }
        else (first as Flow<Any?>).takeWhile { (third as suspend (Any?) -> Any?)(it) as Boolean }
        flow.collect(collector)
    }
}

@Suppress("UNCHECKED_CAST")
class TransformFlow(private val upstream: Flow<Any?>, private val predicate: suspend (Any?) -> Any?, private val kind: Int) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) =
        upstream.dropWhile { predicate(it) as Boolean }.collect(collector)
}

class MappedFlow(private val kind: Int, private val upstream: Flow<Any?>) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) = upstream.map {
        when (it) {
            is InProgress -> it.value
            is ReadFailure -> throw it.readException
            is FailureResult -> throw it.finalException
            EmptyState -> error("This is a bug in DataStore: an uninitialized state was emitted")
            else -> it
        }
    }.collect(collector)
}

class CompletionFlow(private val upstream: Flow<Any?>, private val action: suspend (Any?) -> Any?) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) = upstream.onCompletion { action(it) }.collect(collector)
}

/** stateIn's command transform: the commands the sharing policy gives for the current subscriber count. */
class WhileSubscribedLambda(private val started: kotlinx.coroutines.flow.SharingStarted, private val continuation: Any?) :
    suspend (FlowCollector<Any?>, Any?) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Any?>, count: Any?) {
        collector.emitAll(started.command(kotlinx.coroutines.flow.MutableStateFlow(count as Int)))
    }
}

/** mapLatest's transform: runs the handler on each command. */
@Suppress("UNCHECKED_CAST")
class LatestMapLambda(private val handler: Any?, private val continuation: Any?) : suspend (FlowCollector<Any?>, Any?) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Any?>, value: Any?) {
        collector.emit((handler as suspend (Any?) -> Any?)(value))
    }
}

/** A subscriber-count predicate: true once there is a subscriber. */
class CountPredicate(private val arity: Int, private val continuation: Any?) : suspend (Int) -> Boolean {
    override suspend fun invoke(count: Int): Boolean = count > 0
}
