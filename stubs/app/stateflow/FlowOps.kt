// kotlinx.coroutines' flow operators under the name the compiled code calls: distinct = distinctUntilChanged.
package app.stateflow

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged

object FlowOps {
    fun <T> distinct(flow: Flow<T>): Flow<T> = flow.distinctUntilChanged()
}
