package unnamed;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Container class for keeping shared cache
 */
public final class SharedCacheHolder {
    /**
     * Declared as Object, so callers must cast it to reach the map operations.
     */
    public Object cache = new ConcurrentHashMap<>();

}
