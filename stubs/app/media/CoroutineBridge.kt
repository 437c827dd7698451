// AndroidX ads-adservices' Deferred.asListenableFuture (internal there): a future that completes, fails or is
// cancelled with the Deferred, and cancels the Deferred when it is cancelled itself.
package app.media

import androidx.concurrent.futures.CallbackToFutureAdapter
import com.google.common.util.concurrent.ListenableFuture
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.ExperimentalCoroutinesApi

object CoroutineBridge {
    @OptIn(ExperimentalCoroutinesApi::class)
    @JvmStatic
    fun <T> toFuture(deferred: Deferred<T>): ListenableFuture<T> = CallbackToFutureAdapter.getFuture { completer ->
        deferred.invokeOnCompletion { error ->
            when (error) {
                null -> completer.set(deferred.getCompleted())
                is CancellationException -> completer.setCancelled()
                else -> completer.setException(error)
            }
        }
        completer.addCancellationListener({ deferred.cancel() }, Runnable::run)
        "Deferred.asListenableFuture"
    }
}
