// The other names the copied flow code gives kotlinx.coroutines' Flow (DataFlow here) and scopedFlow's block
// (a suspend block over a scope and a collector).
package app.stateflow

typealias Flow = DataFlow

typealias Job = suspend (kotlinx.coroutines.CoroutineScope, kotlinx.coroutines.flow.FlowCollector<Any?>) -> Any?
