// WorkManager's execution listener under the name the work branches use; ExecutionTracker stands
// in for the Processor's private lock and listener list.
package app.workexec

typealias ExecutionListener = androidx.work.impl.ExecutionListener

class ExecutionTracker(@JvmField val lock: Any, @JvmField val listeners: MutableList<Any?>)
