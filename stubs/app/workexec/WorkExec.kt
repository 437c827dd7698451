// WorkManager's execution listener and token under the names the work branches use; ExecutionTracker stands
// in for the Processor's private lock and listener list.
package app.workexec

typealias ExecutionListener = androidx.work.impl.ExecutionListener
typealias WorkToken = androidx.work.impl.StartStopToken

class ExecutionTracker(@JvmField val lock: Any, @JvmField val listeners: MutableList<Any?>)
