/*
 * Saved state for a suspended StoreOps.readScope call, keeping a FileStore source, an owner and a
 * flag across resumptions.
 */
package app.async;

public final class TransformContinuation extends sf.c_2 {
    public final StoreOps store;
    public boolean flag;
    public int flags;
    public FileStore source;
    public Object result;
    public StoreOps owner;

    public TransformContinuation(StoreOps storeOps, sf.c_2 baseContinuation) {
        super(baseContinuation);
        this.store = storeOps;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the top bit of flags, then calls readScope on store with null and this object.
        this.flags |= Integer.MIN_VALUE;
        return this.store.readScope(null, this);
    }
}
