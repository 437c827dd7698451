// Stand-in for kotlinx-coroutines-android's internal HandlerContext (no public class): a dispatcher that
// runs blocks on one Android Handler; ActionLambda 5 drops a delayed resume from its queue.
package mg

import android.os.Handler
import kotlinx.coroutines.CoroutineDispatcher
import kotlin.coroutines.CoroutineContext

class HandlerDispatcher(val handler: Handler) : CoroutineDispatcher() {
    override fun dispatch(context: CoroutineContext, block: Runnable) {
        handler.post(block)
    }
}
