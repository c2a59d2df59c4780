/*
 * Bare pool state with no operations: a fixed 40-slot array, a lock object and a count.
 */
package unnamed;

public final class ObjectPool<T> {
    public final Object[] elements = new Object[40];
    public final Object lock = new Object();
    public int size;

    public ObjectPool() {
    }
}
