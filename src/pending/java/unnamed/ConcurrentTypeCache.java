/*
 * Caches descriptors in two levels: an outer map from group key to an inner map from name to
 * descriptor, with every map a ConcurrentHashMap made by the nested factory. getOrCreateMap
 * returns the inner map for a key and stores a new empty one on first request. getEntry reads from
 * the group named by DescriptorTypes.DEFAULT.
 */
package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public final class ConcurrentTypeCache<T extends CacheableDescriptor>
{
    public static final String defaultKey;
    public final Map<String, Map<String, T>> cache;
    public final CacheFactory<T> cacheFactory;
    
    public ConcurrentTypeCache() {
        final ConcurrentCacheFactory<T> concurrentCacheFactory = new ConcurrentCacheFactory<T>();
        this.cacheFactory = concurrentCacheFactory;
        this.cache = ((ConcurrentCacheFactory<T>)this.cacheFactory).createNestedMap();
    }
    
    public final Map<String, T> getOrCreateMap(final String anObject) {
        // A null key throws NullPointerException, because ConcurrentHashMap rejects null keys.
        Map<String, Object> map = (Map<String, Object>)this.cache.get(anObject);
        if (map == null) {
            map = (Map<String, Object>)this.cacheFactory.createMap();
            this.cache.put(anObject, (Map<String, T>)map);
        }
        return (Map<String, T>)map;
    }
    
    /**
     * Returns null for an absent name, but the lookup still creates the default group if it is
     * missing; a null name throws NullPointerException.
     */
    public final CacheableDescriptor getEntry(final String s) {
        return this.getOrCreateMap(ConcurrentTypeCache.defaultKey).get(s);
    }
    
    static {
        defaultKey = DescriptorTypes.DEFAULT.getName();
    }
    
    public static final class ConcurrentCacheFactory<T extends CacheableDescriptor> implements CacheFactory<T>
    {
        @Override
        public final Map<String, T> createMap() {
            return new ConcurrentHashMap<String, T>();
        }
        
        /**
         * putIfAbsent keeps the first descriptor stored under a name, so later puts for that name
         * are ignored.
         */
        @Override
        public final void putEntry(final Map<String, T> map, final String s, final T t) {
            ((ConcurrentMap<String, CacheableDescriptor>)map).putIfAbsent(s, t);
        }
        
        public final Map<String, Map<String, T>> createNestedMap() {
            return new ConcurrentHashMap<String, Map<String, T>>();
        }
    }
    
    public interface CacheFactory<T extends CacheableDescriptor>
    {
        Map<String, T> createMap();
        
        void putEntry(final Map<String, T> p0, final String p1, final T p2);
    }
}
