// Stand-in for kotlinx.coroutines' CancellableContinuationImpl (internal) as the copied StateFlow code uses it:
// getResult() suspends unless resumeWith came first; a later resumeWith resumes the waiting coroutine.
package app.coroutines

import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

class SuspendedContinuation(val mode: Int, private val delegate: Continuation<Unit>) : Continuation<Unit> {
    // 0 undecided, 1 suspended, 2 resumed before getResult
    private val decision = AtomicInteger(0)

    override val context: CoroutineContext get() = delegate.context

    fun initCancellability() {
    }

    fun getResult(): Any? = if (decision.compareAndSet(0, 1)) COROUTINE_SUSPENDED else Unit

    override fun resumeWith(result: Result<Unit>) {
        if (!decision.compareAndSet(0, 2)) delegate.resumeWith(result)
    }
}
