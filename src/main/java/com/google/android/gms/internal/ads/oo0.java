/*
 * Produces an asynchronous result for the eo0 contract. zza() creates an empty zw. If zzf.zzy
 * accepts the context, it starts a jw task on yw.a that receives the kw source, the context and
 * that zw. The zw is then wrapped as an s71 and transformed by no0(this, 1) on executor c. Next it
 * passes through ae0.D with a millisecond value read from flag zh_2.j1 and scheduler b. Any
 * Throwable is finally recovered by no0(this, 0).
 */
package com.google.android.gms.internal.ads;

import android.content.Context;

import com.google.android.gms.ads.internal.client.zzbb;
import com.google.android.gms.ads.internal.client.zzbd;
import com.google.android.gms.ads.internal.util.client.zzf;

import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class oo0 implements eo0 {
    public final Context a;
    public final ScheduledExecutorService b;
    public final kw f;
    public final Executor c;
    public final boolean d;
    public final boolean e;

    public oo0(kw signalSource, Context context, ScheduledExecutorService scheduler, xw executor, int versionCode, boolean useTimeout, boolean useFallback) {
        this.f = signalSource;
        this.a = context;
        this.b = scheduler;
        this.c = executor;
        this.d = useTimeout;
        this.e = useFallback;
    }

    @Override // com.google.android.gms.internal.ads.eo0
    public final com.google.common.util.concurrent.ListenableFuture<Object> zza() {
        zw question = new zw();
        zzbb.zza();
        Context context = this.a;
        if (zzf.zzy(context)) {
            // When zzy rejects the context no jw task starts. In that case nothing in this method
            // itself completes the zw.
            yw.a.execute(new jw(this.f, context, question));
        }
        s71 immResponse = s71.r(question);
        no0 transform = new no0(this, 1);
        Executor executor = this.c;
        c71 transformed = ae0.F(immResponse, transform, executor);
        th_2 timeoutFlag = zh_2.j1;
        // The flag value is read on every call and used as milliseconds.
        Long timeoutMillis = (Long) zzbd.zzc().a(timeoutFlag);
        ScheduledExecutorService scheduler = this.b;
        s71 timed = (s71) ae0.D(transformed, timeoutMillis, TimeUnit.MILLISECONDS, scheduler);
        // Recovery covers every Throwable type from the earlier stages. It runs on the same
        // executor as the transform.
        return ae0.A(timed, Throwable.class, new no0(this, 0), executor);
    }

    @Override // com.google.android.gms.internal.ads.eo0
    public final int zzb() {
        // A fixed value of 40, independent of any state.
        return 40;
    }
}
