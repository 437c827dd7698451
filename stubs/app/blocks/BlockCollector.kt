// Stand-in for kotlinx.coroutines' map collector: emits the block's result for each value.
package app.blocks

import app.stateflow.FlowCollector

class BlockCollector(
    private val collector: FlowCollector,
    private val block: suspend (Any?) -> Any?
) : FlowCollector {
    override suspend fun emit(value: Any?) {
        collector.emit(block(value))
    }
}
