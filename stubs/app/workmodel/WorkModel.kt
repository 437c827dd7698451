// WorkManager types under the names the work branches use (work-runtime is on the class path);
// VideoListenerHolder holds a video sink for Media3's listener dispatch.
package app.workmodel

typealias WorkLauncher = androidx.work.impl.WorkLauncher

class VideoListenerHolder(@JvmField val target: Any?)
