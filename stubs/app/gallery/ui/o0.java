// Stand-in for appcompat's AppCompatSpinner.DropdownPopup as the obfuscated build names it: G the spinner,
// E the rectangle its visible part is measured into, r() = computeContentWidth.
package app.gallery.ui;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import androidx.appcompat.widget.ListPopupWindow;

public abstract class o0 extends ListPopupWindow {
    public View G;
    public final Rect E = new Rect();

    public o0(Context context) {
        super(context);
    }

    public abstract void r();
}
