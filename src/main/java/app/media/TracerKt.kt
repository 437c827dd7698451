package app.media

import androidx.lifecycle.MutableLiveData
import app.callback.OnSelectionChange
import app.tags.TraceTask
import app.tags.Tracer
import app.tasks.CoroutinesKt
import java.util.concurrent.Executor

/**
 * Starts a [TraceTask] for [label] on [executor] and returns a new [Tracer] handle.
 */
fun startTrace(
    tracer: Tracer,
    label: String,
    executor: Executor,
    listener: OnSelectionChange?
): Tracer {
    val lifecycle = MutableLiveData<Any?>(0)
    // The launched task's future is not kept.
    CoroutinesKt.launch(TraceTask(executor, tracer, label, listener, lifecycle))
    // Returns a fresh Tracer, not the one handed to the task.
    return Tracer()
}
