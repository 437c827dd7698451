// The main-thread executor of WorkManager's task executor, as a plain Executor.
package executors

typealias MainThreadExecutor = java.util.concurrent.Executor
