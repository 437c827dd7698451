// WorkManager classes under the package name the compiled worker code uses (work-runtime is on the class path).
package work

typealias ListenableWorker = androidx.work.ListenableWorker
typealias Logger = androidx.work.Logger
typealias WorkLogger = androidx.work.Logger
typealias Constraints = androidx.work.Constraints

// WorkManager's runtime (WorkManagerImpl) and its scheduler hand-off (Schedulers), restricted there.
typealias WorkRuntime = androidx.work.impl.WorkManagerImpl
typealias WorkerScheduler = androidx.work.impl.Schedulers
