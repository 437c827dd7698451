/*
 * Mutable float three-component vector that starts at 0, 0, 0. clone builds a fresh vector through
 * the int constructor and copies x, y and z. equals compares all three with float ==, so a NaN
 * component never matches.
 */
package geometry2;

public final class MutableVector3 {
    public float z = 0.0F;
    public float y = 0.0F;
    public float x = 0.0F;

    public MutableVector3() {
    }

    // Used by clone(); the fields are filled in afterwards.
    public MutableVector3(int unused) {
    }

    @Override
    public final Object clone() {
        MutableVector3 result = new MutableVector3(0);
        result.x = this.x;
        result.y = this.y;
        result.z = this.z;
        return result;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj != null && obj instanceof MutableVector3) {
            if (this == obj) {
                return true;
            } else {
                MutableVector3 other = (MutableVector3) obj;
                return this.x == other.x && this.y == other.y && this.z == other.z;
            }
        } else {
            return false;
        }
    }
}
