/*
 * Contract for a keyed store offering lookup and insert-only-if-absent writes.
 */
package unnamed;

public interface MapStore<K, V> {
    V get(Object obj);

    V putIfAbsent(K k, V v);
}
