/*
 * Mutable integer rectangle given by its four edges; clone copies all four, and equals is true for
 * the same object or for another MutableRect whose left, top, right and bottom all match.
 */
package geometry2;

public final class MutableRect {
    public int left;
    public int top;
    public int right;
    public int bottom;

    public MutableRect(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    @Override
    public final Object clone() {
        return new MutableRect(this.left, this.top, this.right, this.bottom);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj != null && obj instanceof MutableRect) {
            boolean result;
            // The same object skips the field checks and reaches the shared true result; any
            // differing edge returns false early.
            if (this != obj) {
                MutableRect item = (MutableRect) obj;
                if (this.left != item.left || this.top != item.top || this.right != item.right || this.bottom != item.bottom) {
                    result = false;
                    return result;
                }
            }

            result = true;
            return result;
        } else {
            return false;
        }
    }
}
