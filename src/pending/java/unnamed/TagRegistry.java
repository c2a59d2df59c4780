/*
 * Keeps a shared concurrent map of TagInfo entries keyed by string. getByKey returns the entry, or
 * null when the key is absent.
 */
package unnamed;

import java.util.concurrent.ConcurrentHashMap;

public final class TagRegistry {
    public static ConcurrentHashMap tagMap = new ConcurrentHashMap();
    public static final TagRegistry INSTANCE = new TagRegistry();
    public final GlobalConfig store = new GlobalConfig();

    public final TagInfo getByKey(String key) {
        return (TagInfo) tagMap.get(key);
    }
}
