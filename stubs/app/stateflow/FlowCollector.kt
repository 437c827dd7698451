// kotlinx.coroutines' FlowCollector of untyped values, as the compiled flow code implements it (emit).
package app.stateflow

interface FlowCollector : kotlinx.coroutines.flow.FlowCollector<Any?>
