// Stand-in for kotlinx-coroutines' ScopeCoroutine (internal there) as flowScope and scopedFlow build it: the
// caller's continuation, which the scoped block resumes when it ends, and its context.
package pg

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext

class QContinuation(@JvmField val continuation: Continuation<Any?>, @JvmField val context: CoroutineContext)
