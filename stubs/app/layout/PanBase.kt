// Stand-in for zoomlayout's MovementManager (internal there), the base of its pan manager: functionResult is
// the current matrix state that the provider hands. AxisRange is the pan manager's status of one axis.
// getScale is the over-pan provider's getOverPan under the name the pan code calls.
package app.layout

import zoom.MarginProvider
import zoom.MatrixState
import zoom.StateProvider
import zoom.ZoomImageView2

abstract class PanBase(private val provider: StateProvider) {
    val functionResult: MatrixState
        get() = provider()
}

class AxisRange {
    var min = 0
    var max = 0
    var current = 0
    var needsCorrection = false
}

fun MarginProvider.getScale(engine: ZoomImageView2, horizontal: Boolean): Float = getOverPan(engine, horizontal)
