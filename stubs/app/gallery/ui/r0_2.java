// Stand-in for appcompat's AppCompatSpinner as the obfuscated build names it: internalPopup / f are its
// dropdown popup (a() = isShowing, l(direction, alignment) = show).
package app.gallery.ui;

import android.content.Context;
import androidx.appcompat.widget.AppCompatSpinner;

public abstract class r0_2 extends AppCompatSpinner {
    public Popup internalPopup;
    public Popup f;

    public r0_2(Context context) {
        super(context);
    }

    public interface Popup {
        boolean a();

        void l(int textDirection, int textAlignment);
    }
}
