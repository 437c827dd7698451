// Stand-in for concurrent-futures' CallbackToFutureAdapter.Completer internals (package-private there): its
// future (whose delegate is the settable future), tag and cancellation future.
package w

import androidx.concurrent.futures.ResolvableFuture

class SafeFuture(@JvmField val delegate: ResolvableFuture<Any?>)

class Completer(@JvmField var future: SafeFuture?, @JvmField var tag: Any?) {
    @JvmField var attemptedSetting = false
    @JvmField var cancellationFuture: ResolvableFuture<Void>? = ResolvableFuture.create()

    fun set(value: Any?): Boolean { attemptedSetting = true; return future?.delegate?.set(value) ?: false }
    fun setException(error: Throwable): Boolean { attemptedSetting = true; return future?.delegate?.setException(error) ?: false }
}
