// Stand-in for WorkManager's network-constraint listener lambda (internal in work-runtime).
package app.async

import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.ProducerScope

/**
 * WorkManager's network-constraint listener (kind 3): the first state that arrives stops the timeout job, and
 * every state is sent into the constraint flow.
 */
class ConstraintStateCallback(
    private val timeoutJob: Job,
    private val kind: Int,
    private val producer: ProducerScope<Any?>
) : (Any?) -> Unit {
    override fun invoke(state: Any?) {
        timeoutJob.cancel(null)
        producer.trySend(state)
    }
}
