/*
 * Saved state for a suspended DataFlowCollector.collect call; only the collector, the flags and
 * the result are kept.
 */
package app.async;

public final class ScopeContinuation2 extends sf.c_2 {
    public final DataFlowCollector scope;
    public int flags;
    public Object result;

    public ScopeContinuation2(DataFlowCollector dataFlowCollector, qf.c_2 continuation) {
        super(continuation);
        this.scope = dataFlowCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the top bit of flags, then calls collect with null and this object.
        this.flags |= Integer.MIN_VALUE;
        return this.scope.collect(null, this);
    }
}
