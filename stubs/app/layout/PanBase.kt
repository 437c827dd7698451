// Stand-in for zoomlayout's MovementManager (internal there), the base of its pan manager: functionResult is
// the current matrix state that the provider hands. AxisRange is the pan manager's status of one axis.
package app.layout

import zoom.MatrixState
import zoom.StateProvider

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
