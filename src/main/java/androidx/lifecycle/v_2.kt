package androidx.lifecycle

class v_2 {
    lateinit var a: n_2
    lateinit var b: s_2

    fun a(owner: u_2, event: m_2) {
        val state = event.a()
        // Before dispatch, a holds the lesser of the event's state and its current value.
        a = if (state.compareTo(a) < 0) state else a
        b.onStateChanged(owner, event)
        a = state
    }
}
