// Reaches BottomSheetBehavior's package-private members that its hide animation's end uses:
// setStateInternal and the reference to the sheet view.
package com.google.android.material.bottomsheet;

import java.lang.ref.WeakReference;

public final class BottomSheetAccess {
    private BottomSheetAccess() {
    }

    public static void setStateInternal(BottomSheetBehavior<?> behavior, int state) {
        behavior.setStateInternal(state);
    }

    public static WeakReference<?> viewRef(BottomSheetBehavior<?> behavior) {
        return behavior.viewRef;
    }
}
