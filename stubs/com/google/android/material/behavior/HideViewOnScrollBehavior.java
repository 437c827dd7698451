// Stand-in for material's HideViewOnScrollBehavior (material 1.13, newer than the 1.4.0 served here), with
// the members its listeners use: k the running animator, b the accessibility manager, c its listener.
package com.google.android.material.behavior;

import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.accessibility.AccessibilityManager;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

public class HideViewOnScrollBehavior<V extends View> extends CoordinatorLayout.Behavior<V> {
    public ViewPropertyAnimator k;
    public AccessibilityManager b;
    public AccessibilityManager.TouchExplorationStateChangeListener c;
}
