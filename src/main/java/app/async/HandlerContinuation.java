/*
 * Saved state for a suspended call to d on an et owner, resumed by calling that method again.
 */
package app.async;

import com.google.android.gms.internal.ads.et;

public final class HandlerContinuation extends sf.c_2 {
    public et handler;
    public final et owner;
    public Object result;
    public int flags;

    public HandlerContinuation(et etVar, sf.c_2 baseContinuation) {
        super(baseContinuation);
        this.owner = etVar;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Only bit 31 of flags changes, so 0 becomes 0x80000000, before d runs with this object.
        this.flags |= Integer.MIN_VALUE;
        return this.owner.d(this);
    }
}
