/*
 * A singleton CoroutineContext that holds no elements: get finds nothing, minusKey returns itself,
 * fold returns the initial value untouched, and plus returns the other context unchanged.
 */
package unnamed;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.CoroutineContext;

import java.io.Serializable;

public final class EmptyScopedContext implements CoroutineContext, Serializable {
    public static final EmptyScopedContext INSTANCE = new EmptyScopedContext();
    private static final long serialVersionUID = 0;

    @Override // kotlin.coroutines.CoroutineContext
    public <R> R fold(R initial, Function2<? super R, ? super CoroutineContext.Element, ? extends R> operation) {
        return initial;
    }

    @Override
    public int hashCode() {
        return 0;
    }

    @Override
    public String toString() {
        return "EmptyCoroutineContext";
    }

    /**
     * Java serialization calls this so a deserialized object is swapped for INSTANCE, keeping a
     * single instance per class loader.
     */
    private final Object readResolve() {
        return INSTANCE;
    }

    @Override // kotlin.coroutines.CoroutineContext
    public <E extends CoroutineContext.Element> E get(CoroutineContext.Key<E> key) {
        return null;
    }

    @Override // kotlin.coroutines.CoroutineContext
    public CoroutineContext minusKey(CoroutineContext.Key<?> key) {
        return this;
    }

    @Override // kotlin.coroutines.CoroutineContext
    public CoroutineContext plus(CoroutineContext scopedContext) {
        return scopedContext;
    }
}
