package unnamed;

import kotlin.coroutines.CoroutineContext;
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
     * entry under wr.a.a remains, it is pulled out and put outermost, after the new element.
     */
    @Override
    public final Object r(Object acc, Object element) {
        CoroutineContext scopedContext = (CoroutineContext) acc;
        CoroutineContext.a element2 = (CoroutineContext.a) element;
        Intrinsics.checkNotNullParameter(scopedContext, "acc");
        Intrinsics.checkNotNullParameter(element2, "element");
        CoroutineContext minusKey = scopedContext.minusKey(element2.getKey());

        u10 emptyContext = u10.a;
        if (minusKey != emptyContext) {
            int i = wr.J;
            wr.a beginRet = wr.a.a;
            wr registry = minusKey.get(beginRet);
            if (registry == null) {
                return new no(minusKey, element2);
            }
            CoroutineContext minusKey2 = minusKey.minusKey(beginRet);
            return minusKey2 == emptyContext ? new no(element2, registry) : new no(new no(minusKey2, element2), registry);
        }
        return element2;
    }
}
