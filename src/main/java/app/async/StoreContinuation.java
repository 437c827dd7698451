/*
 * Saved state for a suspended DataStoreImpl.readVersion call, keeping a store reference and label
 * bits across resumptions.
 */
package app.async;

public final class StoreContinuation extends sf.c_2 {
    public DataStoreImpl storeRef;
    public final DataStoreImpl store;
    public int flags;
    public int labelBits;
    public Object result;

    public StoreContinuation(DataStoreImpl dataStoreImpl, sf.c_2 baseContinuation) {
        super(baseContinuation);
        this.store = dataStoreImpl;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The top bit goes into flags, not labelBits, before readVersion runs again with this
        // object.
        this.flags |= Integer.MIN_VALUE;
        return this.store.readVersion(this);
    }
}
