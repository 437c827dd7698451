// Stand-in for appcompat's package-private CascadingMenuPopup: x its tree observer, i its layout listener,
// h the menus it shows (f_2), o its anchor; a() tells whether it is showing.
package ui;

import android.view.View;
import android.view.ViewTreeObserver;
import java.util.ArrayList;
import java.util.List;

public abstract class g_2 {
    public ViewTreeObserver x;
    public ViewTreeObserver.OnGlobalLayoutListener i;
    public final List<Object> h = new ArrayList<>();
    public View o;

    public abstract boolean a();

    public abstract void dismiss();
}
