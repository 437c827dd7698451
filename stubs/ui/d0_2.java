// Stand-in for appcompat's package-private StandardMenuPopup: o its tree observer, i its layout listener,
// h its popup window, m its anchor; a() tells whether it is showing.
package ui;

import android.view.View;
import android.view.ViewTreeObserver;

public abstract class d0_2 {
    public ViewTreeObserver o;
    public ViewTreeObserver.OnGlobalLayoutListener i;
    public f_2.Window h;
    public View m;

    public abstract boolean a();

    public abstract void dismiss();
}
