/*
 * Keeps cache nodes in a HashMap keyed by entry key, building them with the inherited createNode
 * and pairing removals with the superclass removeValue.
 */
package unnamed;

import java.util.HashMap;

public final class HashMapCache<K, V> extends AbstractCache<K, V> {
    public HashMap<K, CacheNode<K, V>> entries = new HashMap<>();

    public final boolean contains(K k) {
        return this.entries.containsKey(k);
    }

    @Override
    public final CacheNode<K, V> getEntry(K k) {
        CacheNode<K, V> cacheNode = this.entries.get(k);
        return cacheNode;
    }

    @Override
    public final V putValue(K k, V v) {
        // An existing key is not overwritten: its current value is returned and the new one
        // dropped, while null means a node was inserted.
        CacheNode<K, V> entry = getEntry(k);
        if (entry != null) {
            V v2 = entry.value;
            return v2;
        }
        this.entries.put(k, createNode(k, v));
        return null;
    }

    @Override
    public final V removeValue(K k) {
        // The superclass removal runs before the map entry is dropped, and its result is returned.
        V removeValue = super.removeValue(k);
        this.entries.remove(k);
        return removeValue;
    }
}
