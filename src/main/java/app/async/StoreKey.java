/*
 * One shared instance, returned by StoreElement.getKey for every element.
 */
package app.async;

public final class StoreKey implements qf.g_2 {
    public static final StoreKey KEY = new StoreKey();
}
