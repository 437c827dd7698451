/*
 * A StoreResource that can also read, given a CounterTask.
 */
package app.async;

public interface StoreReader extends StoreResource {
    Object read(CounterTask counterTask);
}
