/*
 * Wraps a map together with an optional cache map; the cache is transient, so a wrapper that has
 * been serialized and read back has a null cache.
 */
package unnamed;

import java.io.Serializable;
import java.util.Collections;
import java.util.Map;

public abstract class MapHolder {

    public static final class MapWrapper extends MapHolder implements Serializable {
        private static final long serialVersionUID = 1L;
        public final Map<?, ?> map;
        public transient Map<Object, Object> cache;
        /**
         * EMPTY wraps an empty map with no cache; SENTINEL is a distinct object equal only to
         * itself.
         */
        public static final MapWrapper EMPTY = new MapWrapper(Collections.emptyMap());
        public static final Object SENTINEL = new Object();
        public MapWrapper(final Map<?, ?> map) {
            this.map = map;
            this.cache = null;
        }
        public MapWrapper(final Map<?, ?> map, final Map<Object, Object> cache) {
            this.map = map;
            this.cache = cache;
        }
    }
}
