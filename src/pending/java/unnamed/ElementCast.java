package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.internal.Lambda;

public final class ElementCast extends Lambda implements Transformer {
    public static final ElementCast INSTANCE = new ElementCast();

    public ElementCast() {
        super(1);
    }

    /**
     * Safe cast for the key: null for elements that are not DispatcherBase.
     */
    @Override
    public final Object invoke(Object p1) {
        CoroutineContext.Element it = (CoroutineContext.Element) p1;
        return it instanceof DispatcherBase ? (DispatcherBase) it : null;
    }
}
