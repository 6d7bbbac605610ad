/*
 * Generic source of one value of type V, returned by get.
 */
package app.measurement.tasks;

public interface ValueProvider<V> {

    public V get();
}
