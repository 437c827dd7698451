// Stand-in for kotlinx.coroutines' internal flow operators that emit their values into a downstream collector.
package app.flow

import kotlinx.coroutines.flow.FlowCollector

interface FlowForwarder {
    suspend fun forwardTo(collector: FlowCollector<Any?>)
}
