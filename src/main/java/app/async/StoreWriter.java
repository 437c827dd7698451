/*
 * Adds a suspending write of one object to StoreReader's read.
 */
package app.async;

public interface StoreWriter extends StoreReader {
    Object write(Object obj, sf.c_2 baseContinuation);
}
