// Stand-in for a serial executor that runs its queued tasks one after another (WorkManager's
// SerialExecutorImpl, internal there): scheduleNext starts the next task once one ends.
package app.work

import java.util.ArrayDeque
import java.util.concurrent.Executor

class TaskExecutor(private val executor: Executor) : Executor {
    private val tasks = ArrayDeque<Runnable>()
    private var active: Runnable? = null

    @Synchronized
    override fun execute(command: Runnable) {
        tasks.add(Runnable { try { command.run() } finally { scheduleNext() } })
        if (active == null) scheduleNext()
    }

    @Synchronized
    fun scheduleNext() {
        active = tasks.poll()
        active?.let { executor.execute(it) }
    }
}
