// Stand-ins for WorkManager's WorkerWrapper internals (internal there): the runner's spec, context and task
// executor, and the wait for a worker's startWork future (cancelling the worker if the wait is cancelled).
package workimpl

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.impl.model.WorkSpec
import androidx.work.impl.utils.taskexecutor.TaskExecutor
import com.google.common.util.concurrent.ListenableFuture
import kotlinx.coroutines.CancellationException

class WorkerRunner(@JvmField val workSpec: WorkSpec, @JvmField val appContext: Context, @JvmField val taskExecutor: TaskExecutor)

object WorkerSupport {
    const val TAG = "WM-WorkerWrapper"

    @JvmStatic
    suspend fun awaitWork(future: ListenableFuture<ListenableWorker.Result>, worker: ListenableWorker): ListenableWorker.Result =
        try {
            b9.tc_2.a(future)
        } catch (e: CancellationException) {
            future.cancel(false)
            throw e
        }
}
