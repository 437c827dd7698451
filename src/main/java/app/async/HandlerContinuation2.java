/*
 * Saved state for a suspended call to h on an et owner, keeping a handler and a ug.a_2 scope
 * across resumptions.
 */
package app.async;

import com.google.android.gms.internal.ads.et;

public final class HandlerContinuation2 extends sf.c_2 {
    public et handler;
    public final et owner;
    public int flags;
    public Object result;
    public ug.a_2 scope;

    public HandlerContinuation2(et etVar, sf.c_2 baseContinuation) {
        super(baseContinuation);
        this.owner = etVar;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the top bit of flags before calling h again with this object.
        this.flags |= Integer.MIN_VALUE;
        return this.owner.h(this);
    }
}
