// Stand-in for material's SideSheetBehavior (material 1.8+, newer than the 1.4.0 served here), with the members
// a hide animation's end calls: w(state) sets the sheet state, p references the sheet view.
package com.google.android.material.sidesheet;

import android.view.View;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import java.lang.ref.WeakReference;

public class SideSheetBehavior<V extends View> extends CoordinatorLayout.Behavior<V> {
    public int state = 5;
    public WeakReference<V> p;

    public void w(int state) {
        this.state = state;
    }

    /** y(child, state, released) settles the sheet at the given state. */
    public void y(V child, int state, boolean released) {
        w(state);
    }
}
