// Stand-in for WorkManager's WorkSpec under its shrunk name: the work's id and worker class.
package q5

class p(@JvmField val id: String, @JvmField val workerClassName: String)
