// Stand-in for kotlinx-coroutines' ScopeCoroutine.startUndispatchedOrReturn (internal there): runs block at once,
// in the caller's thread, in a new coroutine scope under the caller's continuation, and answers its result or
// COROUTINE_SUSPENDED (the block then resumes the caller when it ends). Failures are thrown (alwaysThrow).
package app.tasks

import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.coroutineScope
import pg.QContinuation

object Undispatched {
    @JvmStatic
    fun startUndispatchedOrReturn(scope: QContinuation, alwaysThrow: Boolean, receiver: QContinuation, block: suspend (Any?) -> Any?): Any? =
        (suspend { coroutineScope { block(this) } }).startCoroutineUninterceptedOrReturn(scope.continuation)
}
