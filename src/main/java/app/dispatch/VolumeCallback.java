/*
 * Carries one int value; kind picks what invoke does with it, n passes it to UCropActivity.t, and
 * apply returns it.
 */
package app.dispatch;

import android.view.View;
import ucrop.UCropActivity;

public final class VolumeCallback implements w1.j, ra.e_2, t0.s_2 {
    public final int kind;
    public final int value;

    /**
     * Value comes first, so VolumeCallback(5, 1) means value 5 and kind 1.
     */
    public VolumeCallback(int i, int i2) {
        this.kind = i2;
        this.value = i;
    }

    @Override
    public t0.v1_2 n(View view, t0.v1_2 windowInsets) {
        return UCropActivity.t(this.value, view, windowInsets);
    }

    @Override
    public void invoke(Object obj) {
        switch (this.kind) {
            case 0:
                int i = this.value;
                ((t1.i0_2) obj).u(i);
                return;
            case 1:
                int i2 = this.value;
                ((t1.i0_2) obj).j(i2);
                return;
            default:
                b2.j playerController = (b2.j) obj;
                playerController.getClass();
                int i3 = this.value;
                // Only a value of 1 sets v; other values leave v as it was.
                if (i3 == 1) {
                    playerController.v = true;
                }
                playerController.l = i3;
                return;
        }
    }

    /**
     * Ignores its input and returns value, so with value 3, apply(7) gives 3; a non-Integer input
     * fails the cast.
     */
    @Override
    public Object apply(Object obj) {
        Integer num = (Integer) obj;
        return Integer.valueOf(this.value);
    }

    /**
     * Kind 3 falls to the default branch of invoke.
     */
    public VolumeCallback(b2.a_2 playbackTask, int i, t1.j0_2 settingsStore, t1.j0_2 settingsStore2) {
        this.kind = 3;
        this.value = i;
    }
}
