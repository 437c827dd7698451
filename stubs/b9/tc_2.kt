// Awaits a ListenableFuture without blocking (what kotlinx-coroutines-guava's await does), under its shrunk name.
package b9

import com.google.common.util.concurrent.ListenableFuture
import java.util.concurrent.ExecutionException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

object tc_2 {
    @JvmStatic
    suspend fun <T> a(future: ListenableFuture<T>): T = suspendCancellableCoroutine { cont ->
        future.addListener({
            try {
                cont.resume(future.get())
            } catch (e: ExecutionException) {
                cont.resumeWithException(e.cause ?: e)
            } catch (e: Throwable) {
                cont.resumeWithException(e)
            }
        }, Runnable::run)
        cont.invokeOnCancellation { future.cancel(false) }
    }
}
