/*
 * Property type that also transforms values and can produce a builder of its own.
 */
package unnamed;

import kotlin.reflect.KProperty;

public interface ValueChain<T, V> extends KProperty<V>, Transformer<T, V> {

    Builder<T, V> newBuilder();

    public interface Builder<T, V> extends Resolvable<V>, Transformer<T, V> {
    }
}
