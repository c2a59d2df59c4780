/*
 * Produces a value of type T through its single construct method.
 */
package unnamed;

public interface ValueFactory<T> {
    T construct();
}
