/*
 * Message-style class with a shared default instance registered through y4_2.l. q() maps an
 * operation code to a marker byte, a descriptor, a new instance, an al wrapping the default, or
 * the default itself.
 */
package com.google.android.gms.internal.mlkit_vision_internal_vkp;

public final class ll extends y4_2 {
    private static final ll zzb;
    private int zzd;
    private nl zze;
    private long zzf;
    private int zzg;
    private long zzh;
    private int zzi;

    static {
        ll instance = new ll();
        zzb = instance;
        y4_2.l(ll.class, instance);
    }

    @Override
    public final Object q(int op, y4_2 a) {
        // op counts from 1, so op 6 becomes index 5 and returns the default instance.
        int switchMethodIndex = op - 1;
        if (switchMethodIndex != 0) {
            if (switchMethodIndex != 2) {
                if (switchMethodIndex != 3) {
                    if (switchMethodIndex != 4) {
                        if (switchMethodIndex != 5) {
                            // Indices 1 and 6 or above return null here rather than throwing.
                            return null;
                        }
                        return zzb;
                    }
                    return new al(zzb);
                }
                return new ll();
            }
            // Seven slots, the last being kg_2.r, passed with the default instance to y5_2.
            Object[] objects = {"", "", "", "", "", "", kg_2.r};
            ll defaultInstance = zzb;
            return new y5_2(defaultInstance, "", objects);
        }
        return (byte) 1;
    }
}
