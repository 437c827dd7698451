/*
 * Saved state for a suspended StoreOwner.lock call, keeping a mutex and an owner scope across
 * resumptions.
 */
package app.async;

public final class UpdateContinuation extends sf.c_2 {
    public kotlinx.coroutines.sync.Mutex storeRef;
    public final StoreOwner store;
    public int labelBits;
    public Object result;
    public Object ownerScope;

    public UpdateContinuation(StoreOwner storeOwner, sf.c_2 baseContinuation) {
        super(baseContinuation);
        this.store = storeOwner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Here the top bit goes into labelBits, so 1 becomes 0x80000001, before lock runs again
        // with null and this.
        this.labelBits |= Integer.MIN_VALUE;
        return this.store.lock(null, this);
    }
}
