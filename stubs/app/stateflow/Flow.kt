// The other name the copied flow code gives scopedFlow's block (a suspend block over a scope and a collector).
package app.stateflow

typealias Job = suspend (kotlinx.coroutines.CoroutineScope, kotlinx.coroutines.flow.FlowCollector<Any?>) -> Any?
