// kotlinx.coroutines types under shrunk names: Deferred, and CompletedExceptionally (a failed completion).
package lg

typealias Deferred = kotlinx.coroutines.Deferred<Any?>

class CompletedExceptionally(@JvmField val cause: Throwable, handled: Boolean)
