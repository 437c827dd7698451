// Stand-ins for zoomlayout's internal MatrixUpdate and its Builder: a zoom (NaN when none), a pan in absolute
// or scaled form, the pivot and whether listeners are told.
package se

import pe.AbsolutePoint
import pe.ScaledPoint

class MatrixUpdate(
    @JvmField val zoom: Float,
    @JvmField val overZoom: Boolean,
    @JvmField val pan: AbsolutePoint?,
    @JvmField val scaledPan: ScaledPoint?,
    @JvmField val overPan: Boolean,
    @JvmField val pivotX: Float?,
    @JvmField val pivotY: Float?,
    @JvmField val notifyListeners: Boolean
)

class MatrixUpdateBuilder {
    @JvmField var zoom = Float.NaN
    @JvmField var overZoom = false
    @JvmField var pan: AbsolutePoint? = null
    @JvmField var scaledPan: ScaledPoint? = null
    @JvmField var panRelative = false
    @JvmField var overPan = false
    @JvmField var pivotX: Float? = null
    @JvmField var pivotY: Float? = null
    @JvmField var notifyListeners = true

    fun build() = MatrixUpdate(zoom, overZoom, pan, scaledPan, overPan, pivotX, pivotY, notifyListeners)
}
