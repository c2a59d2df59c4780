package unnamed;

import java.io.Serializable;

/**
 * Context with no elements: get always returns null, fold returns initial unchanged, and plus
 * returns its argument, so this is the identity when contexts are combined.
 */
public final class EmptyScopedContext implements ScopedContext, Serializable {
    public static final EmptyScopedContext INSTANCE = new EmptyScopedContext();
    private static final long serialVersionUID = 0;

    @Override // unnamed.ScopedContext
    public <R> R fold(R initial, Function2<? super R, ? super ScopedContext.Element, ? extends R> operation) {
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
     * Deserialization returns INSTANCE, so there stays a single instance and identity comparisons
     * still hold.
     */
    private final Object readResolve() {
        return INSTANCE;
    }

    @Override // unnamed.ScopedContext
    public <E extends ScopedContext.Element> E get(ScopedContext.Key<E> key) {
        return null;
    }

    @Override // unnamed.ScopedContext
    public ScopedContext minusKey(ScopedContext.Key<?> key) {
        return this;
    }

    @Override // unnamed.ScopedContext
    public ScopedContext plus(ScopedContext scopedContext) {
        return scopedContext;
    }
}
