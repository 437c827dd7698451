/*
 * A StoreResource that exposes its StoreOwner plus suspending read and update calls.
 */
package app.async;

public interface StoreScope extends StoreResource {
    StoreOwner getStore();

    Object read(DelegateCoroutine delegateCoroutine, sf.c_2 baseContinuation);

    Object update(CounterTask counterTask, sf.c_2 baseContinuation);
}
