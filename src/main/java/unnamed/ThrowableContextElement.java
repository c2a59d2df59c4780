/*
 * Coroutine context element that carries a throwable under one shared static key, so a context
 * holds at most one of these. Combining, lookup and removal use the standard single-element
 * behaviour. Folding applies the operation to this element once.
 */
package unnamed;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.CoroutineContext;

public final class ThrowableContextElement implements CoroutineContext.Element {
    /**
     * Every instance reports this same key, which get and minusKey match against.
     */
    public static final Key KEY = new Key();
    public final Throwable exception;

    public ThrowableContextElement(Throwable th) {
        this.exception = th;
    }

    @Override
    public final CoroutineContext plus(CoroutineContext context) {
        return CoroutineContext.Element.DefaultImpls.plus(this, context);
    }

    @Override
    public final CoroutineContext.Key<?> getKey() {
        return KEY;
    }

    @Override
    public final <R> R fold(R r, Function2<? super R, ? super CoroutineContext.Element, ? extends R> operation) {
        return operation.invoke(r, this);
    }

    public static final class Key implements CoroutineContext.Key<ThrowableContextElement> {
    }

    @Override
    public final <E extends CoroutineContext.Element> E get(CoroutineContext.Key<E> key) {
        return CoroutineContext.Element.DefaultImpls.get(this, key);
    }

    @Override
    public final CoroutineContext minusKey(CoroutineContext.Key<?> key) {
        return CoroutineContext.Element.DefaultImpls.minusKey(this, key);
    }
}
