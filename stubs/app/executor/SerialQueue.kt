// Stand-in for a serial queue (a library's sequential executor): onTaskDone starts the next queued task.
package app.executor

import java.util.ArrayDeque
import java.util.concurrent.Executor

class SerialQueue(private val executor: Executor) : Executor {
    private val tasks = ArrayDeque<Runnable>()
    private var running = false

    @Synchronized
    override fun execute(command: Runnable) {
        tasks.add(Runnable { try { command.run() } finally { onTaskDone() } })
        if (!running) onTaskDone()
    }

    @Synchronized
    fun onTaskDone() {
        val next = tasks.poll()
        running = next != null
        next?.let { executor.execute(it) }
    }
}
