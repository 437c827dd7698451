// WorkManager's ListenableWorker (stop(reason)) under the name the worker code uses.
package app.tags

typealias StoppableWorker = androidx.work.ListenableWorker
