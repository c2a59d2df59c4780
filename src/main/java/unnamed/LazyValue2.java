/*
 * Kotlin Lazy that runs the supplied initializer on the first getValue and caches the result.
 * UNINITIALIZED_VALUE marks the empty state, so a null result still counts as initialized.
 * Serializing substitutes an InitializedLazy built from the value.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.Lazy;
import kotlin.UNINITIALIZED_VALUE;

import java.io.Serializable;

public final class LazyValue2<T> implements Lazy<T>, Serializable {
    public Function0<? extends T> initializer;
    public Object value = UNINITIALIZED_VALUE.INSTANCE;

    @Override
    public final String toString() {
        boolean initialized = this.value != UNINITIALIZED_VALUE.INSTANCE;
        // The value is read only when already computed, so printing never triggers the
        // initializer.
        return initialized ? String.valueOf(getValue()) : "Lazy value not initialized yet.";
    }

    public LazyValue2(Function0<? extends T> function0) {
        this.initializer = function0;
    }

    private final Object writeReplace() {
        // Serialization forces the value to be computed and writes that value instead of the
        // initializer.
        return new InitializedLazy<>(getValue());
    }

    @Override
    public final T getValue() {
        if (this.value == UNINITIALIZED_VALUE.INSTANCE) {
            Function0<? extends T> function0 = this.initializer;
            KotlinIntrinsics.checkNotNull(function0);
            this.value = function0.invoke();
            // The initializer is dropped once it has run, so anything it captured can be
            // collected.
            this.initializer = null;
        }
        return (T) this.value;
    }

    @Override
    public final boolean isInitialized() {
        return this.value != UNINITIALIZED_VALUE.INSTANCE;
    }
}
