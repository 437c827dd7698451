/*
 * Mutable 2D point with public float fields, created through a factory and updated by copying from
 * another point.
 */
package app.geometry

class FloatPoint {
    @JvmField
    var x = 0f
    @JvmField
    var y = 0f

    /**
     * Overwrites both coordinates in place from the other point.
     */
    fun set(other: FloatPoint) {
        x = other.x
        y = other.y
    }

    override fun equals(other: Any?): Boolean {
        if (other is FloatPoint) {
            if (this === other) {
                return true
            }
            // On Float-typed values == compares by IEEE rules, so 0f equals -0f and a NaN
            // coordinate never matches unless it is the same instance.
            if (x == other.x && y == other.y) {
                return true
            }
        }
        return false
    }

    companion object {
        @JvmStatic
        fun of(x: Float, y: Float): FloatPoint {
            val point = FloatPoint()
            point.x = x
            point.y = y
            return point
        }
    }
}
