/*
 * Saved state for a suspended DataStoreImpl.finishUpdate call, keeping a mutex and a store
 * reference across resumptions.
 */
package app.async;

public final class FinishContinuation extends sf.c_2 {
    public kotlinx.coroutines.sync.Mutex scope;
    public final DataStoreImpl owner;
    public int flags;
    public Object result;
    public DataStoreImpl store;

    public FinishContinuation(DataStoreImpl dataStoreImpl, sf.c_2 baseContinuation) {
        super(baseContinuation);
        this.owner = dataStoreImpl;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // OR with Integer.MIN_VALUE sets bit 31 only, so flags of 2 become 0x80000002, before
        // finishUpdate runs again with owner and this.
        this.flags |= Integer.MIN_VALUE;
        return DataStoreImpl.finishUpdate(this.owner, this);
    }
}
