/*
 * Lazy whose value is supplied at construction, so getValue never computes anything and
 * isInitialized always reports true.
 */
package unnamed;

import kotlin.Lazy;

import java.io.Serializable;

public final class InitializedLazy<T> implements Lazy<T>, Serializable {
    public final T value;

    @Override
    public final String toString() {
        // String.valueOf prints "null" for a null value instead of throwing.
        return String.valueOf(this.getValue());
    }

    @Override
    public final T getValue() {
        return this.value;
    }

    public InitializedLazy(T value) {
        this.value = value;
    }

    @Override
    public final boolean isInitialized() {
        return true;
    }
}
