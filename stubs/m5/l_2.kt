// Stand-in for WorkManager's constraints tracker under its shrunk name: with no constraint controllers here,
// the constraints of a work spec are never reported unmet, so waiting for that lasts until cancelled.
package m5

class l_2 {
    suspend fun awaitUnmet(spec: q5.p): Int = kotlinx.coroutines.awaitCancellation()
}
