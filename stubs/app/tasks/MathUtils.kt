// Stand-in for PanoramaGL's PLMath (renamed app.tasks.MathUtils): the distance of two touch points, and a value
// kept within a range (x lowest, y highest).
package app.tasks

import app.geometry.FloatPoint
import geometry2.MutablePointF
import kotlin.math.sqrt

object MathUtils {
    @JvmStatic
    fun distance(a: MutablePointF?, b: MutablePointF?): Float {
        if (a == null || b == null) return 0f
        val dx = a.x - b.x
        val dy = a.y - b.y
        return sqrt(dx * dx + dy * dy)
    }

    @JvmStatic
    fun clamp(value: Float, range: FloatPoint): Float = if (value < range.x) range.x else if (value > range.y) range.y else value
}
