/*
 * Collects upstream through a wrapper that forwards to collector using block: kind 0 uses
 * GuardedCollector with a fresh boolean flag per collect call, and other kinds use BlockCollector.
 */
package app.stateflow

import app.blocks.BlockCollector
import app.guarded.GuardedCollector
import kotlin.jvm.internal.Ref

class TransformingFlow(
    @JvmField val upstream: DataFlow,
    @JvmField val block: suspend (Any?) -> Any?,
    @JvmField val kind: Int
) : DataFlow {

    override suspend fun collect(collector: FlowCollector) {

        when (kind) {
            0 -> {
                val first = Ref.BooleanRef()
                upstream.collect(GuardedCollector(first, collector, block))
            }
            else -> {
                upstream.collect(BlockCollector(collector, block))
            }
        }
    }
}
