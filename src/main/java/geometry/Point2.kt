/*
 * Holds two double coordinates with value equality, a combined hash and readable text.
 */
package geometry

class Point2 constructor(
    val x: Double,
    val y: Double
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        // Requires the exact class, so subclass instances never equal a Point2.
        if (Point2::class.java != other?.javaClass) {
            return false
        }
        other as Point2
        return x == other.x && y == other.y
    }

    override fun hashCode(): Int {
        return y.hashCode() + x.hashCode() * 31
    }

    override fun toString(): String {
        return "Point(x=" + x + ", y=" + y + ")"
    }
}
