/*
 * Minimal continuation contract: it supplies a coroutine context and accepts a resumption result.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;

public interface Continuation<T> {
    CoroutineContext getContext();

    void resumeWith(Object result);
}
