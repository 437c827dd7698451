/*
 * Message-style class with one shared default instance, created in the static block and registered
 * with hi1.s. u() dispatches on the ordinal of op to return a marker byte, a descriptor, a fresh
 * instance, an xk1 wrapping the default, the default itself, or a lazily built parser.
 */
package com.google.android.gms.internal.ads;

public final class ll1 extends hi1 {
    private static volatile ej1 zze;
    private static final ll1 zzd;
    private int zza;
    private String zzb = "";
    /**
     * New instances start with an empty string and the shared hj1.e value.
     */
    private oi1 zzc = hj1.e;

    static {
        ll1 instance = new ll1();
        zzd = instance;
        hi1.s(ll1.class, instance);
    }

    @Override
    public final Object u(int op, hi1 method) {
        int switchMethodIndex = util.EnumUtils.ordinal(op);
        if (switchMethodIndex == 0) {
            return (byte) 1;
        }
        // Ordinal 2 builds an ij1 from the default instance, an empty string and a three-slot
        // array.
        if (switchMethodIndex == 2) {
            Object[] objects = {"", "", ""};
            ll1 defaultInstance = zzd;
            return new ij1(defaultInstance, "", objects);
        } else if (switchMethodIndex == 3) {
            return new ll1();
        } else {
            if (switchMethodIndex == 4) {
                return new xk1(zzd);
            }
            if (switchMethodIndex == 5) {
                return zzd;
            }
            // Ordinals 1 and anything above 6 reach throw null, which raises a
            // NullPointerException.
            if (switchMethodIndex != 6) {
                throw null;
            }
            // Double-checked locking on the volatile zze. The second read under the class lock
            // means concurrent first calls create only one gi1.
            ej1 parser = zze;
            if (parser == null) {
                synchronized (ll1.class) {
                    parser = zze;
                    if (parser == null) {
                        ej1 newParser = new gi1(zzd);
                        zze = newParser;
                        parser = newParser;
                    }
                }
            }
            return parser;
        }
    }
}
