/*
 * Saved state for a suspended DataStoreImpl.readState call, keeping the store, a StoreState and an
 * updated flag across resumptions.
 */
package app.async;

public final class ScopeContinuation extends sf.c_2 {
    public DataStoreImpl store;
    public final DataStoreImpl owner;
    public int flags;
    public StoreState state;
    public Object result;
    public boolean updated;

    public ScopeContinuation(DataStoreImpl dataStoreImpl, qf.c_2 continuation) {
        super(continuation);
        this.owner = dataStoreImpl;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.flags |= Integer.MIN_VALUE;
        // Resumption passes false as the second readState argument, with the top bit of flags
        // already set.
        return DataStoreImpl.readState(this.owner, false, this);
    }
}
