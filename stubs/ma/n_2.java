// Stand-in for material's package-private EndCompoundLayout (the end icon part of a TextInputLayout):
// t is its accessibility manager, u the touch-exploration listener it registers while attached.
package ma;

import android.content.Context;
import android.view.accessibility.AccessibilityManager;
import android.widget.LinearLayout;

public class n_2 extends LinearLayout {
    public AccessibilityManager t;
    public AccessibilityManager.TouchExplorationStateChangeListener u;

    public n_2(Context context) {
        super(context);
    }
}
