// Stand-ins for WorkManager's constraint-tracking worker internals: its log tag (f_2.a) and the exception that
// carries a stop reason (a_2, WorkerStoppedException).
package t5

object f_2 {
    @JvmField val a: String = "WM-ConstraintTrkngWrkr"
}

class a_2(@JvmField val reason: Int) : java.util.concurrent.CancellationException("Worker stopped, reason $reason")
