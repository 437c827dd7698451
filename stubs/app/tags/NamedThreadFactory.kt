// Stand-in for WorkManager's internal thread factory of its default executor: numbered threads,
// named for the task executor or for the work executor.
package app.tags

import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

class NamedThreadFactory(taskExecutor: Boolean) : ThreadFactory {
    private val prefix = if (taskExecutor) "WM.task-" else "androidx.work-"
    private val count = AtomicInteger(0)

    override fun newThread(runnable: Runnable): Thread = Thread(runnable, prefix + count.incrementAndGet())
}
