// Stand-in for the resolver lambda of WorkManager's launchOperation (internal there): runs the block on the
// executor inside a traced section, posts SUCCESS or FAILURE to the state and completes the future with it.
package app.tags

import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.lifecycle.MutableLiveData
import androidx.work.Operation
import app.callback.OnSelectionChange
import java.util.concurrent.Executor

class TraceTask(
    private val executor: Executor,
    private val tracer: Tracer,
    private val label: String,
    private val block: OnSelectionChange?,
    private val state: MutableLiveData<Any?>,
) : CallbackToFutureAdapter.Resolver<Any?> {
    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any {
        executor.execute {
            val traced = tracer.isEnabled()
            if (traced) tracer.beginSection(label)
            try {
                block?.invoke()
                state.postValue(Operation.SUCCESS)
                completer.set(Operation.SUCCESS)
            } catch (t: Throwable) {
                state.postValue(Operation.State.FAILURE(t))
                completer.setException(t)
            } finally {
                if (traced) tracer.endSection()
            }
        }
        return label
    }
}
