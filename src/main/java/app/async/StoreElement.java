/*
 * A chain of elements, each pointing through parent to the element it sits inside. notifyNested
 * checks this element and every ancestor, and throws IllegalStateException when one holds the
 * given DataStoreImpl. This refuses an updateData nested inside another updateData on the same
 * store. getKey returns StoreKey.KEY for each element.
 */
package app.async;

import app.tasks.ga_2;

public final class StoreElement implements qf.f_2 {
    public final StoreElement parent;
    public final DataStoreImpl store;

    public StoreElement(StoreElement storeElement, DataStoreImpl dataStoreImpl) {
        this.parent = storeElement;
        this.store = dataStoreImpl;
    }

    @Override
    public final qf.h_2 A(qf.g_2 contextKey) {
        return ga_2.b(this, contextKey);
    }

    @Override
    public final Object H(Object obj, ag.p function2) {
        return function2.invoke(obj, this);
    }

    @Override
    public final qf.f_2 L(qf.g_2 contextKey) {
        return ga_2.a(this, contextKey);
    }

    @Override
    public final qf.h_2 O(qf.h_2 coroutineContext) {
        return ga_2.c(this, coroutineContext);
    }

    /**
     * For a chain C to B to A where only A holds the store, the call checks C, then B, then throws
     * at A.
     */
    public final void notifyNested(DataStoreImpl dataStoreImpl) {
        if (this.store == dataStoreImpl) {
            throw new IllegalStateException("Calling updateData inside updateData on the same DataStore instance is not supported\nsince updates made in the parent updateData call will not be visible to the nested\nupdateData call. See https://issuetracker.google.com/issues/241760537 for details.");
        }
        StoreElement storeElement = this.parent;
        if (storeElement != null) {
            storeElement.notifyNested(dataStoreImpl);
        }
    }

    @Override
    public final qf.g_2 getKey() {
        return StoreKey.KEY;
    }
}
