/*
 * Mutable, serializable box for one value; toString prints the value, or "null" when none is set.
 */
package unnamed;

import java.io.Serializable;

public final class ValueHolder3<T> implements Serializable {
    public T value;

    public ValueHolder3() {
    }

    public ValueHolder3(T value) {
        this.value = value;
    }

    @Override
    public final String toString() {
        return String.valueOf(this.value);
    }
}
