// Stand-in for kotlinx.coroutines' dropWhile collector: drops values while the predicate holds, then passes every
// value on (first records that the predicate failed once).
package app.guarded

import app.stateflow.FlowCollector
import kotlin.jvm.internal.Ref

class GuardedCollector(
    private val first: Ref.BooleanRef,
    private val collector: FlowCollector,
    private val predicate: suspend (Any?) -> Any?
) : FlowCollector {
    override suspend fun emit(value: Any?) {
        if (first.element) {
            collector.emit(value)
        } else if (predicate(value) != true) {
            first.element = true
            collector.emit(value)
        }
    }
}
