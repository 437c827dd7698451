/*
 * Saved state for a suspended DataStoreImpl.writeValue call, keeping the store, an lg.o_2 writer
 * and a value across resumptions.
 */
package app.async;

public final class ScopeContinuation3 extends sf.c_2 {
    public final DataStoreImpl owner;
    public int flags;
    public DataStoreImpl store;
    public lg.o_2 writer;
    public Object result;
    public Object value;

    public ScopeContinuation3(DataStoreImpl dataStoreImpl, sf.c_2 baseContinuation) {
        super(baseContinuation);
        this.owner = dataStoreImpl;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.flags |= Integer.MIN_VALUE;
        // Resumption passes null as the value argument to writeValue, after the top bit of flags
        // is set.
        return DataStoreImpl.writeValue(this.owner, null, this);
    }
}
