/*
 * Lazily creates one shared holder whose Context is held only through a weak reference, so keeping
 * the holder does not keep that Context alive; contextRef starts null.
 */
package unnamed;

import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public final class ContextHolder {
    public static ContextHolder INSTANCE;
    public WeakReference<Context> contextRef;

    public ContextHolder() {
        // Maps are allocated but not kept
        new HashMap<>();
        new HashMap<>();
        new HashMap<>();
        new HashMap<>();
        new HashMap<>();
        contextRef = null;
    }

    public static synchronized ContextHolder getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new ContextHolder();
        }
        return INSTANCE;
    }
}
