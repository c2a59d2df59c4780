/*
 * Bundles a concurrent map and a reference queue for BufferRecycler objects into one shared
 * instance, reached through the nested holder class.
 */
package unnamed;

import java.lang.ref.ReferenceQueue;
import java.util.concurrent.ConcurrentHashMap;
import com.fasterxml.jackson.core.util.BufferRecycler;

public final class WeakReferenceCache {
    public final ConcurrentHashMap cache = new ConcurrentHashMap();
    public final ReferenceQueue<BufferRecycler> referenceQueue = new ReferenceQueue<>();

    // Holds the shared instance, created on first access.
    public static final class Holder {
        /**
         * JVM class initialization makes this creation thread-safe without explicit locking.
         */
        public static final WeakReferenceCache INSTANCE = new WeakReferenceCache();
    }
}
