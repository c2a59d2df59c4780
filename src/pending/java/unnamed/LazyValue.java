/*
 * Caches the first non-null result of factory.apply(attr), using double-checked locking on a
 * volatile field, so later calls return it and ignore their argument. A null result is not cached,
 * so the factory runs again on the next call.
 */
package unnamed;

public class LazyValue<T, A> {
    public volatile T value;
    public CancelFunction<? super A, ? extends T> factory;

    public LazyValue() {
        factory = (CancelFunction<? super A, ? extends T>) IdentityFunction.INSTANCE;
    }

    public final T get(A attr) {
        T cached = this.value;
        if (cached != null) {
            return cached;
        }
        synchronized (this) {
            T current = this.value;
            if (current != null) {
                return current;
            }
            T created = this.factory.apply(attr);
            this.value = created;
            return created;
        }
    }
}
