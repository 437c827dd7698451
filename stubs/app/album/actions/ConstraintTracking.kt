// Stand-in for WorkManager's constraint-tracking block (ConstraintTrackingWorker, internal there): once the
// tracker reports the spec's constraints unmet, the stop reason is stored and the delegated work cancelled.
package app.album.actions

import com.google.common.util.concurrent.ListenableFuture
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineScope

class BackgroundTaskCoroutine(
    private val tracker: m5.l_2,
    private val spec: q5.p,
    private val stopReason: AtomicInteger,
    private val future: ListenableFuture<*>,
    private val continuation: Any?,
    private val kind: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        stopReason.set(tracker.awaitUnmet(spec))
        future.cancel(true)
    }
}
