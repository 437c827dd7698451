package app.media

import app.coroutines.CoroutineTask
import app.tasks.CoroutinesKt
import com.google.common.util.concurrent.ListenableFuture
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineStart

/**
 * Hands [block] to the task launcher as a [CoroutineTask] running in [context] with the default
 * start mode.
 */
fun launchTask(
    context: CoroutineContext,
    block: Function2<*, *, *>?
): ListenableFuture<Any?> {
    // Always uses CoroutineStart.DEFAULT; a null block is passed on as is.
    return CoroutinesKt.launch(CoroutineTask(context, CoroutineStart.DEFAULT, block))
}
