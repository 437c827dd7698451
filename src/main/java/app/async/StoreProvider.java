/*
 * A single-method contract that hands out a StoreScope through getScope.
 */
package app.async;

public interface StoreProvider {
    StoreScope getScope();
}
