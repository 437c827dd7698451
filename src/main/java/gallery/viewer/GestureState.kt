package gallery.viewer

/**
 * Swipe state of the viewer (MultiGestureListener kind 1): 1 on each press, then 2 once the drag
 * turned out horizontal or 3 once it turned out vertical. [callback] reaches the viewer activity.
 */
class GestureState(val callback: Any?) {
    var state = 1
}
