// Stand-in for two map operators' collectors (internal there), under the name the flow code uses; collect is
// their emit. Kind 0: DataStore's data map (a read failure throws, data gives its value, any other state is a
// bug). Other kinds: WorkManager's work-info map (each WorkInfoPojo of a list as a WorkInfo).
package app.async

import androidx.work.impl.model.WorkSpec
import app.stateflow.FlowCollector

class DataFlowCollector(private val downstream: kotlinx.coroutines.flow.FlowCollector<Any?>, private val kind: Int) : FlowCollector {
    override suspend fun emit(value: Any?) = collect(value)

    suspend fun collect(value: Any?) {
        downstream.emit(
            when (kind) {
                0 -> when (value) {
                    is ReadFailure -> throw value.readException
                    is InProgress -> value.value
                    else -> error("This is a bug in DataStore: the data flow met a state it does not map")
                }
                else -> (value as List<*>).map { (it as WorkSpec.WorkInfoPojo).toWorkInfo() }
            }
        )
    }
}
