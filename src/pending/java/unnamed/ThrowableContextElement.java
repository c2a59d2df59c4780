package unnamed;

public final class ThrowableContextElement implements ScopedContext.Element {
    /**
     * Every instance reports this same key, so a lookup by KEY finds whichever instance the
     * context holds.
     */
    public static final Key KEY = new Key();
    public final Throwable exception;

    public ThrowableContextElement(Throwable th) {
        // The throwable is stored as given, without a null check.
        this.exception = th;
    }

    @Override
    public final ScopedContext plus(ScopedContext context) {
        return ScopedContext.Element.ElementDefaults.plusElement(this, context);
    }

    @Override
    public final ScopedContext.Key<?> getKey() {
        return KEY;
    }

    @Override
    public final <R> R fold(R r, pd0<? super R, ? super ScopedContext.Element, ? extends R> operation) {
        // A single element folds by applying the operation once, to the initial value and this
        // element.
        return operation.r(r, this);
    }

    public static final class Key implements ScopedContext.Key<ThrowableContextElement> {
    }

    @Override
    public final <E extends ScopedContext.Element> E get(ScopedContext.Key<E> key) {
        return ScopedContext.Element.ElementDefaults.elementFor(this, key);
    }

    @Override
    public final ScopedContext minusKey(ScopedContext.Key<?> key) {
        return ScopedContext.Element.ElementDefaults.minusElementKey(this, key);
    }
}
