/*
 * Caches a value that a supplied function computes on first request. Racing threads may each
 * compute it, but only one result is published. The value field starts at the UNINITIALIZED_VALUE
 * sentinel. getValue installs a result by compare-and-set through the shared updater and then
 * clears the initializer. Serialization swaps in an already-initialized lazy.
 */
package unnamed;

import kotlin.InitializedLazyImpl;
import kotlin.Lazy;
import kotlin.UNINITIALIZED_VALUE;
import kotlin.jvm.functions.Function0;

import java.io.Serializable;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class SafeLazy2<T> implements Lazy<T>, Serializable {
    // The updater looks the value field up by its name "b".
    public static final AtomicReferenceFieldUpdater valueUpdater = AtomicReferenceFieldUpdater.newUpdater(SafeLazy2.class, Object.class, "b");
    public volatile Function0<? extends T> init;
    public volatile Object b;

    @Override
    public final String toString() {
        // Prints the value only once it has been computed, so toString never triggers the
        // initializer.
        return this.b != UNINITIALIZED_VALUE.INSTANCE ? String.valueOf(getValue()) : "Lazy value not initialized yet.";
    }

    public SafeLazy2(Function0<? extends T> function0) {
        this.init = function0;
        this.b = UNINITIALIZED_VALUE.INSTANCE;
    }

    private final Object writeReplace() {
        // Forces computation, so a serialized copy holds the value rather than the function.
        return new InitializedLazyImpl<>(getValue());
    }

    @Override
    public final T getValue() {
        Object current = this.b;
        UNINITIALIZED_VALUE uninitialized = UNINITIALIZED_VALUE.INSTANCE;
        if (current != uninitialized) {
            return (T) current;
        }
        // init is null only after a winner cleared it, and b was already set before that, so the
        // final read returns the published value.
        Function0<? extends T> initializer = this.init;
        if (initializer != null) {
            // Runs outside any lock, so concurrent callers can each invoke the initializer.
            T newValue = initializer.invoke();
            AtomicReferenceFieldUpdater updater = valueUpdater;
            // Only the first thread to publish its value wins; the others read the published one.
            boolean stored;
            while (true) {
                if (updater.compareAndSet(this, uninitialized, newValue)) {
                    stored = true;
                    break;
                }
                if (updater.get(this) != uninitialized) {
                    stored = false;
                    break;
                }
            }
            if (stored) {
                this.init = null;
                return newValue;
            }
        }
        return (T) this.b;
    }

    @Override
    public final boolean isInitialized() {
        return this.b != UNINITIALIZED_VALUE.INSTANCE;
    }
}
