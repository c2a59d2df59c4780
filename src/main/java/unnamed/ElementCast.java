/*
 * Singleton one-argument function that turns a coroutine context element into a
 * CoroutineDispatcher or null. DispatcherBase.Key passes it as the safe cast for its polymorphic
 * key lookups.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import kotlinx.coroutines.CoroutineDispatcher;

public final class ElementCast extends Lambda<Object> implements Function1<Object, Object> {
    public static final ElementCast INSTANCE = new ElementCast();

    public ElementCast() {
        super(1);
    }

    /**
     * Safe cast for the key: null for elements that are not CoroutineDispatcher.
     */
    @Override
    public final Object invoke(Object p1) {
        CoroutineContext.Element it = (CoroutineContext.Element) p1;
        return it instanceof CoroutineDispatcher ? (CoroutineDispatcher) it : null;
    }
}
