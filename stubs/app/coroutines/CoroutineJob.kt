// Stand-ins for the job of a coroutine as the copied StateFlow code reads it from its context (kotlinx's own
// Job.getCancellationException is internal API): whether it is active, and why it was cancelled.
package app.coroutines

import kotlin.coroutines.CoroutineContext

interface CoroutineJob : CoroutineContext.Element {
    fun isActive(): Boolean

    fun getCancellationException(): Throwable
}

object JobKey {
    @JvmField
    val KEY = object : CoroutineContext.Key<CoroutineJob> {}
}
