// Stand-in for WorkManager's constraint listener in its tracking flow: sends each tracker state into the flow.
package constraints

import kotlinx.coroutines.channels.ProducerScope

class TrackerListener(val holder: TrackerHolder, val scope: ProducerScope<Any?>) {
    fun onStateChanged(state: Any?) {
        scope.channel.trySend(state)
    }
}
