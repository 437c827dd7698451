// Reaches ActionBarOverlayLayout's package-private animation fields (appcompat keeps them from other
// packages): the running top animator and the fling flag, which its animation listener clears.
package androidx.appcompat.widget;

import android.view.ViewPropertyAnimator;

public final class ActionBarOverlayAccess {
    private ActionBarOverlayAccess() {
    }

    public static ViewPropertyAnimator getTopAnimator(ActionBarOverlayLayout layout) {
        return layout.mCurrentActionBarTopAnimator;
    }

    public static void setTopAnimator(ActionBarOverlayLayout layout, ViewPropertyAnimator animator) {
        layout.mCurrentActionBarTopAnimator = animator;
    }

    public static boolean isAnimatingForFling(ActionBarOverlayLayout layout) {
        return layout.mAnimatingForFling;
    }

    public static void setAnimatingForFling(ActionBarOverlayLayout layout, boolean animating) {
        layout.mAnimatingForFling = animating;
    }
}
