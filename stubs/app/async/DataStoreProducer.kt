// Stand-in for the array factory of kotlinx's combine as WorkManager's constraint tracker inlines it (kind 3,
// R8-merged there): an empty array of constraint states, one slot a flow.
package app.async

import app.work.network.ConstraintsState

class DataStoreProducer(private val kind: Int, private val flows: Array<*>) : () -> Array<ConstraintsState?> {
    override fun invoke(): Array<ConstraintsState?> = arrayOfNulls(flows.size)
}
