/*
 * Folding step that adds one coroutine context element to an accumulated context, replacing any
 * element with the same key and keeping any ContinuationInterceptor outermost; INSTANCE is a
 * shared copy holding no state.
 */
package unnamed;

import kotlin.coroutines.CombinedContext;
import kotlin.coroutines.ContinuationInterceptor;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import kotlin.jvm.internal.Intrinsics;

public final class ContextMerger extends Lambda<Object> implements Function2<Object, Object, Object> {
    public static final ContextMerger INSTANCE = new ContextMerger();

    public ContextMerger() {
        super(2);
    }

    /**
     * Removes the element's key from acc; if nothing is left, the element stands alone. If an
     * ContinuationInterceptor remains, it is pulled out and put outermost, after the new element.
     */
    @Override
    public final Object invoke(Object acc, Object element) {
        CoroutineContext scopedContext = (CoroutineContext) acc;
        CoroutineContext.Element element2 = (CoroutineContext.Element) element;
        Intrinsics.checkNotNullParameter(scopedContext, "acc");
        Intrinsics.checkNotNullParameter(element2, "element");
        // Removing the element's key first means an existing element with that key is replaced,
        // not kept beside the new one.
        CoroutineContext minusKey = scopedContext.minusKey(element2.getKey());

        EmptyCoroutineContext emptyContext = EmptyCoroutineContext.INSTANCE;
        if (minusKey != emptyContext) {
            ContinuationInterceptor.Key beginRet = ContinuationInterceptor.Key;
            ContinuationInterceptor registry = minusKey.get(beginRet);
            if (registry == null) {
                return new CombinedContext(minusKey, element2);
            }
            CoroutineContext minusKey2 = minusKey.minusKey(beginRet);
            return minusKey2 == emptyContext ? new CombinedContext(element2, registry) : new CombinedContext(new CombinedContext(minusKey2, element2), registry);
        }
        // Reached when acc held nothing but the element's key, or was empty, so the element alone
        // is the result.
        return element2;
    }
}
