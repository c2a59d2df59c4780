/*
 * Single-method supplier that returns a value of type T on each call.
 */
package unnamed;

public interface Supplier2<T> {
    T get();
}
