package app.async;

/**
 * Exposes data as og.g_2 and applies a two-argument function through transform.
 */
public interface StoreData {
    og.g_2 getData();

    Object transform(ag.p function2, sf.c_2 baseContinuation);
}
