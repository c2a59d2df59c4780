/*
 * Wraps a callback as a NamedItem created with flag true; compute runs the callback for its side
 * effect and always returns -1.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class ExpiryCallbackTimer extends NamedItem {
    public final Function0<kotlin.Unit> loader;

    public ExpiryCallbackTimer(String name, Function0 function) {
        super(name, true);
        this.loader = function;
    }

    @Override // unnamed.NamedItem
    public final long compute() {
        this.loader.invoke();
        return -1L;
    }
}
