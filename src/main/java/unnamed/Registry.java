/*
 * Kotlin coroutine-context element that registers and wraps continuations; Creator.INSTANCE is the
 * key for fetching it from a context.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

public interface Registry extends CoroutineContext.Element {
    public static final int BEGIN = 0;

    void register(Continuation<?> continuation);

    <T> Continuation<T> wrap(Continuation<? super T> continuation);

    public static final class Creator implements CoroutineContext.Key<Registry> {
        public static final Creator INSTANCE = new Creator();
    }
}
