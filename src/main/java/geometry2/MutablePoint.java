/*
 * Mutable integer point with public x and y; clone returns a new point with the same coordinates,
 * and equals matches any MutablePoint with equal x and y.
 */
package geometry2;

public final class MutablePoint {
    public int x;
    public int y;

    public MutablePoint(int x, int y) {
        this.x = x;
        this.y = y;
    }

    @Override
    public final Object clone() {
        return new MutablePoint(this.x, this.y);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj != null && obj instanceof MutablePoint) {
            if (this == obj) {
                return true;
            } else {
                MutablePoint other = (MutablePoint) obj;
                return this.x == other.x && this.y == other.y;
            }
        } else {
            return false;
        }
    }
}
