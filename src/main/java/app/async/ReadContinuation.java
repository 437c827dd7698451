/*
 * Saved state for a suspended StoreOps.writeScope call, holding two values, a StoreFileWriter and
 * an owner across resumptions.
 */
package app.async;

public final class ReadContinuation extends sf.c_2 {
    public Object first;
    public final StoreOps store;
    public StoreFileWriter state;
    public int flags;
    public Object result;
    public StoreOps owner;
    public Object second;

    public ReadContinuation(StoreOps storeOps, sf.c_2 baseContinuation) {
        super(baseContinuation);
        this.store = storeOps;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the top bit of flags, then calls writeScope on store with null and this object.
        this.flags |= Integer.MIN_VALUE;
        return this.store.writeScope(null, this);
    }
}
