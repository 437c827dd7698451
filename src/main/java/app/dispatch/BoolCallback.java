/*
 * A callback carrying one boolean; kind picks which method receives it.
 */
package app.dispatch;

public final class BoolCallback implements w1.j {
    public final int kind;
    public final boolean value;

    public BoolCallback(boolean z, int i) {
        this.kind = i;
        this.value = z;
    }

    /**
     * Kind 0 calls n with value, and every other kind calls w. The argument must be a non-null
     * t1.i0_2, or the cast or the call throws.
     */
    @Override
    public final void invoke(Object obj) {
        switch (this.kind) {
            case 0:
                boolean z = this.value;
                ((t1.i0_2) obj).n(z);
                return;
            default:
                boolean z2 = this.value;
                ((t1.i0_2) obj).w(z2);
                return;
        }
    }
}
