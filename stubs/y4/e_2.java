// Stand-in for vectordrawable-animated's AnimatedVectorDrawableCompat as the obfuscated build names it:
// e is its list of animation callbacks.
package y4;

import android.graphics.drawable.Drawable;
import java.util.ArrayList;

public abstract class e_2 extends Drawable {
    public ArrayList<Object> e = new ArrayList<>();
}
