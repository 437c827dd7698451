// Stand-in for the R8-merged executor (e4.d_2): kind 0 runs each task at once on the calling thread.
package e4

import java.util.concurrent.Executor

class d_2(val kind: Int) : Executor {
    override fun execute(command: Runnable) {
        command.run()
    }
}
