/*
 * Wraps a LifecycleEventObserver and tracks state a around each dispatched event.
 */
package androidx.lifecycle

class v_2 {
    lateinit var a: Lifecycle.State
    lateinit var b: LifecycleEventObserver

    fun a(owner: LifecycleOwner, event: Lifecycle.Event) {
        val state = event.targetState
        // During the callback a holds the lower state: a at RESUMED with ON_PAUSE (target STARTED)
        // gives STARTED, while a at CREATED with ON_START stays CREATED until after dispatch.
        a = if (state.compareTo(a) < 0) state else a
        b.onStateChanged(owner, event)
        a = state
    }
}
