// Stand-in for Media3's state handler task: after the delay, the event's value becomes the handler's state.
package app.runner

import app.dispatch.IndexedEvent
import app.dispatch.StateHandler

class DelayedRunnable(@JvmField val handler: StateHandler, @JvmField val kind: Int, @JvmField val event: IndexedEvent) : Runnable {
    override fun run() {
        handler.a--
        handler.f(event.index)
    }
}
