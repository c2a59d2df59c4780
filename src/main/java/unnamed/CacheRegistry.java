/*
 * Shuts down every store in the registry, then empties it. For each store it sets the closed flag,
 * closes each Closeable entry while synchronized on that store's entry map, and then calls
 * onReset. Map keys play no part.
 */
package unnamed;

import java.io.Closeable;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;

public final class CacheRegistry {
    public final HashMap<String, BaseStore> caches = new HashMap<>();

    public final void closeAll() {
        Iterator<BaseStore> it = this.caches.values().iterator();
        while (it.hasNext()) {
            BaseStore value = it.next();
            value.closed = true;
            HashMap hashMap = value.entries;
            if (hashMap != null) {
                synchronized (hashMap) {
                    Iterator it2 = value.entries.values().iterator();
                    while (it2.hasNext()) {
                        Object value2 = it2.next();
                        if (value2 instanceof Closeable) {
                            try {
                                ((Closeable) value2).close();
                            } catch (IOException e) {
                                // A failing close is rethrown unchecked, which stops the sweep:
                                // later stores are not processed and the map is not cleared.
                                throw new RuntimeException(e);
                            }
                        }
                    }
                }
            }
            value.onReset();
        }
        this.caches.clear();
    }
}
