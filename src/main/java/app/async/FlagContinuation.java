/*
 * Saved state for a suspended StoreOwner.tryLock call, including a mutex reference and an updated
 * flag.
 */
package app.async;

public final class FlagContinuation extends sf.c_2 {
    public kotlinx.coroutines.sync.Mutex storeRef;
    public final StoreOwner store;
    public int flags;
    public Object result;
    public boolean updated;

    public FlagContinuation(StoreOwner storeOwner, sf.c_2 baseContinuation) {
        super(baseContinuation);
        this.store = storeOwner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the top bit of flags without clearing the others, then calls tryLock again with
        // null and this object.
        this.flags |= Integer.MIN_VALUE;
        return this.store.tryLock(null, this);
    }
}
