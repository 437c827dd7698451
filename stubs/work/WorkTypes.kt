// WorkManager classes under the package name the compiled worker code uses (work-runtime is on the class path).
package work

typealias ListenableWorker = androidx.work.ListenableWorker
typealias Logger = androidx.work.Logger
typealias Constraints = androidx.work.Constraints
