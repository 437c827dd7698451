// WorkManager's cancel-by-id runnable (CancelWorkRunnable, restricted there): kind 7 cancels the work with the
// given id through the WorkManager it is given.
package jobs

import androidx.work.impl.WorkManagerImpl
import java.util.UUID

class DelayedRunnable(private val workManager: WorkManagerImpl, private val kind: Int, private val id: UUID) : Runnable {
    override fun run() {
        workManager.cancelWorkById(id)
    }
}
