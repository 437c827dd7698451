// Stand-in for play-services-base's deferred lifecycle action (runs once the delegate exists).
package app.content

interface PendingAction {
    fun execute()
}
