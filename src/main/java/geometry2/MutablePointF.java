/*
 * Mutable float point: set copies another point's coordinates into this one, clone makes a
 * separate point with the same values, and equals compares both coordinates.
 */
package geometry2;

public final class MutablePointF {
    public float x;
    public float y;

    public MutablePointF(float x, float y) {
        this.x = x;
        this.y = y;
    }

    /**
     * other must not be null, or reading its fields throws NullPointerException.
     */
    public final void set(MutablePointF other) {
        this.x = other.x;
        this.y = other.y;
    }

    @Override
    public final Object clone() {
        return new MutablePointF(this.x, this.y);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj != null && obj instanceof MutablePointF) {
            if (this == obj) {
                return true;
            } else {
                MutablePointF other = (MutablePointF) obj;
                // Float == means a NaN coordinate never matches, while 0.0 matches -0.0.
                return this.x == other.x && this.y == other.y;
            }
        } else {
            return false;
        }
    }
}
