/*
 * Immutable holder pairing an am1 and an x11 with a long value, all fixed by the constructor.
 */
package com.google.android.gms.internal.ads;

public final class l11 {
    public final am1 a;
    public final x11 b;
    public final long c;

    public l11(am1 signal, x11 info, long timestampMillis) {
        this.a = signal;
        this.b = info;
        this.c = timestampMillis;
    }
}
