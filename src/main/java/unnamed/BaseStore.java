/*
 * Abstract base with a shared entry map, a volatile closed flag and an empty reset hook.
 */
package unnamed;

import java.util.HashMap;

public abstract class BaseStore {
    public volatile boolean closed = false;
    public final HashMap entries = new HashMap<>();

    public void onReset() {
    }
}
