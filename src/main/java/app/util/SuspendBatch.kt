/*
 * Has the producer fill a list of suspend tasks through a TaskContinuation sink, then runs those
 * tasks one after another in the order they were added. One failing task does not stop the later
 * ones.
 */
package app.util

import app.async.TaskContinuation
import app.async.TaskProducer

abstract class SuspendBatch {
    companion object {
        // Runs every collected task; the first failure is rethrown with later ones suppressed.
        @JvmStatic
        suspend fun runEach(list: List<Any?>, producer: TaskProducer) {
            val tasks = mutableListOf<suspend () -> Unit>()
            @Suppress("UNCHECKED_CAST")
            val sink = TaskContinuation(list as List<d1.d_2>, tasks as ArrayList<Any?>)
            producer.produce(sink)
            var err: Throwable? = null
            tasks.forEach {
                try {
                    it.invoke()
                } catch (t: Throwable) {
                    // Catching Throwable also catches cancellation, so later tasks still run; for
                    // example, A throws X, B succeeds and C throws Y, so X is thrown with Y
                    // suppressed.
                    err = err?.apply { addSuppressed(t) } ?: t
                }
            }
            if (err != null) throw err!!
        }
    }
}
