// Stand-in for PanoramaGL's timer target interface: what a timers.CancellableTask runs at each tick.
package events

interface EventCallback {
    fun onEvent(objArr: Array<Any?>)
}
