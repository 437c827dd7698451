// concurrent-futures' CallbackToFutureAdapter.getFuture under the name WorkManager's helpers call it by.
package app.tasks

import androidx.concurrent.futures.CallbackToFutureAdapter
import com.google.common.util.concurrent.ListenableFuture

object CoroutinesKt {
    @JvmStatic
    fun <T> launch(resolver: CallbackToFutureAdapter.Resolver<T>): ListenableFuture<T> = CallbackToFutureAdapter.getFuture(resolver)
}
