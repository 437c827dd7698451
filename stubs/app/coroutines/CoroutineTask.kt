// Stand-in for the resolver lambda of WorkManager's launchFuture (internal there): runs the suspend block as a
// coroutine in the context with the given start, and completes the future with its result, failure or
// cancellation; cancelling the future cancels the coroutine.
package app.coroutines

import androidx.concurrent.futures.CallbackToFutureAdapter
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch

class CoroutineTask(
    private val context: CoroutineContext,
    private val start: CoroutineStart,
    private val block: Function2<*, *, *>?,
) : CallbackToFutureAdapter.Resolver<Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any {
        val job = CoroutineScope(context).launch(start = start) {
            try {
                val body = block as Function2<CoroutineScope, Continuation<Any?>, Any?>
                completer.set(suspendCoroutineUninterceptedOrReturn<Any?> { body(this, it) })
            } catch (e: CancellationException) {
                completer.setCancelled()
            } catch (t: Throwable) {
                completer.setException(t)
            }
        }
        completer.addCancellationListener({ job.cancel() }, { it.run() })
        return job
    }
}
