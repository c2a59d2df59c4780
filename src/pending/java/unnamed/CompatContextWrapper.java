/*
 * ensureCompatContext returns the Context it receives unchanged, reading its resources only when
 * it is neither a CompatContextWrapper nor backed by CompatResources. LOCK is a shared monitor
 * object, and the protected constructor builds a wrapper with no base context.
 */
package unnamed;

import android.content.Context;
import android.content.ContextWrapper;

public final class CompatContextWrapper extends ContextWrapper {
    public static final Object LOCK = new Object();

    public static Context ensureCompatContext(Context context) {
        if (!(context instanceof CompatContextWrapper) && !(context.getResources() instanceof CompatResources)) {
            context.getResources();
            int version = CompatConstants.VERSION;
        }
        return context;
    }

    protected CompatContextWrapper() {
        super(null);
    }
}
