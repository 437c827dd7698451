// Stand-in for an animated-vector callback holder (w9.a_2): b carries the tint list (o) to put back when
// the animation ends, a(drawable) tells it that the drawable's animation started.
package w9;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

public abstract class a_2 {
    public Tint b;

    public abstract void a(Drawable drawable);

    public static class Tint {
        public ColorStateList o;
    }
}
