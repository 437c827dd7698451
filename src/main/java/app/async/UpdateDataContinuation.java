/*
 * Saved state for a suspended DataStoreImpl.runUpdate call, keeping a mutex and a store reference
 * across resumptions.
 */
package app.async;

public final class UpdateDataContinuation extends sf.c_2 {
    public kotlinx.coroutines.sync.Mutex scope;
    public final DataStoreImpl owner;
    public int flags;
    public Object result;
    public DataStoreImpl store;

    public UpdateDataContinuation(DataStoreImpl dataStoreImpl, sf.c_2 baseContinuation) {
        super(baseContinuation);
        this.owner = dataStoreImpl;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets bit 31 of flags and leaves the rest, so 3 becomes 0x80000003, before runUpdate runs
        // again with owner and this.
        this.flags |= Integer.MIN_VALUE;
        return DataStoreImpl.runUpdate(this.owner, this);
    }
}
