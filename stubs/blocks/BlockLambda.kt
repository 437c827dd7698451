// Stand-in for WorkManager's WorkForegroundRunnable block (kind 9, internal there): an expedited worker below
// API 31 gets its foreground info, which is handed to the foreground updater before the work starts.
package blocks

import android.content.Context
import androidx.work.ForegroundUpdater
import androidx.work.ListenableWorker
import androidx.work.impl.model.WorkSpec
import kotlinx.coroutines.CoroutineScope

class BlockLambda(
    private val worker: ListenableWorker,
    private val spec: WorkSpec,
    private val foregroundUpdater: ForegroundUpdater,
    private val context: Context,
    private val continuation: Any?,
    private val kind: Int
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? {
        val info = b9.tc_2.a(worker.foregroundInfoAsync)
            ?: throw IllegalStateException("Worker was marked important (${spec.workerClassName}) but did not provide ForegroundInfo")
        return b9.tc_2.a(foregroundUpdater.setForegroundAsync(context, worker.id, info))
    }
}
