/*
 * Holds a typed element array with separate capacity and size counters.
 */
package unnamed;

public abstract class ElementBuffer<S extends Filter2<?>> {
    public S[] elements;
    public int capacity;
    public int size;
}
