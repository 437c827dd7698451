// The window-insets handler of a newer ucrop's crop screen (ucrop 2.2.0, the version served, has none): pads the
// view by the insets of the types in typeMask (WindowInsetsCompat.Type) and hands the insets on.
package ucrop;

import android.view.View;
import androidx.core.graphics.Insets;

public final class UCropActivity {
    private UCropActivity() {
    }

    public static t0.v1_2 t(int typeMask, View view, t0.v1_2 insets) {
        Insets bars = insets.getInsets(typeMask);
        view.setPadding(bars.left, bars.top, bars.right, bars.bottom);
        return insets;
    }
}
