package com.google.android.gms.internal.ads;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

/**
 * Binder stub registered under the IOnCustomClickListener descriptor. It unpacks incoming
 * transactions and forwards them to r0.
 */
public abstract class ll extends qd_2 implements ml {
    public ll() {
        super("com.google.android.gms.ads.internal.formats.client.IOnCustomClickListener");
    }

    @Override // com.google.android.gms.internal.ads.qd_2
    public final boolean y1(int i, Parcel parcel, Parcel parcel2) {
        if (i != 1) {
            return false;
        }
        IBinder binder = parcel.readStrongBinder();
        el customTemplateAd = null;
        // A null binder is passed to r0 as null rather than wrapped.
        if (binder != null) {
            IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.ads.internal.formats.client.INativeCustomTemplateAd");
            // An in-process binder already yields an el and is used directly. A remote one is
            // wrapped in a dl.
            if (localInterface instanceof el) {
                customTemplateAd = (el) localInterface;
            } else {
                customTemplateAd = new dl(binder);
            }
        }
        String text = parcel.readString();
        rd_2.f(parcel);
        r0(customTemplateAd, text);
        // The reply gets a no-exception marker only after r0 returns.
        parcel2.writeNoException();
        return true;
    }
}
