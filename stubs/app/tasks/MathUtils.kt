// Stand-in for PanoramaGL's PLMath (renamed app.tasks.MathUtils): the distance of two touch points.
package app.tasks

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
}
