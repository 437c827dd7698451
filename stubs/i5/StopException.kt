// WorkManager's WorkerStoppedException under the name the worker code uses: the stop reason.
package i5

class StopException(@JvmField val reason: Int) : java.util.concurrent.CancellationException("Worker stopped, reason $reason")
