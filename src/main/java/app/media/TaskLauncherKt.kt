package app.media

import app.coroutines.CoroutineTask
import app.futures.TaskFuture
import app.launch.StartMode
import app.tasks.CoroutinesKt
import kotlin.coroutines.CoroutineContext

/**
 * Hands [block] to the task launcher as a [CoroutineTask] running in [context] with the default
 * start mode.
 */
fun launchTask(
    context: CoroutineContext,
    block: Function2<*, *, *>?
): TaskFuture {
    // Always uses StartMode.DEFAULT; a null block is passed on as is.
    return CoroutinesKt.launch(CoroutineTask(context, StartMode.DEFAULT, block))
}
