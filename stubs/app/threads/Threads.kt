// Stand-ins for a library's thread factory settings and settable future (Firebase concurrent internals).
package app.threads

import android.os.StrictMode
import java.util.concurrent.CompletableFuture

class PriorityThreadFactory(@JvmField val priority: Int, @JvmField val threadPolicy: StrictMode.ThreadPolicy?)

class TaskFuture : CompletableFuture<Any?>() {
    fun set(value: Any?) = complete(value)
    fun setException(error: Throwable) = completeExceptionally(error)
}
