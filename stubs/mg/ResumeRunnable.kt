// Stand-in for kotlinx-coroutines-android's internal delayed-resume Runnable of HandlerContext: resumes
// the waiting continuation.
package mg

import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class ResumeRunnable(private val continuation: CancellableContinuation<Unit>) : Runnable {
    override fun run() {
        continuation.resume(Unit)
    }
}
