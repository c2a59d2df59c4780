/*
 * Mutable value box stamped with the next serial from SessionRegistry's shared counter.
 */
package unnamed;

public final class ValueHolder<T> {
    public T value;
    public long serial;

    public ValueHolder(T value) {
        this.serial = SessionRegistry.idCounter.incrementAndGet();
        this.value = value;
    }
}
