// DataStore's InterProcessCoordinator for one process (lock and tryLock on a mutex, a version counter), under the
// name its continuations use.
package app.async

import androidx.datastore.core.InterProcessCoordinator
import androidx.datastore.core.createSingleProcessCoordinator
import java.io.File

class StoreOwner(file: File) : InterProcessCoordinator by createSingleProcessCoordinator(file)
