// zoomlayout's (com.otaliastudios.zoom) matrix controller is internal there, so the copied pan code's state
// provider hands a stand-in with what that code reads: the content rectangle and the container size.
package zoom

import android.graphics.RectF

typealias StateProvider = () -> MatrixState

class MatrixState(val contentRect: RectF, val containerWidth: Float, val containerHeight: Float)
