// zoomlayout (com.otaliastudios.zoom) under the names the copied pan code uses: the engine, the over-pan
// provider and the scaled point are the library's own. Its matrix controller is internal there, so the
// state provider hands a stand-in with what the pan code reads: the content rectangle and the container size.
package zoom

import android.graphics.RectF

typealias ZoomImageView2 = com.otaliastudios.zoom.ZoomEngine
typealias MarginProvider = com.otaliastudios.zoom.OverPanRangeProvider
typealias FloatPoint = com.otaliastudios.zoom.ScaledPoint
typealias StateProvider = () -> MatrixState

class MatrixState(val contentRect: RectF, val containerWidth: Float, val containerHeight: Float)
