/*
 * Fixed-size chained hash table keyed by reference identity. Both put and get pick a bucket by
 * masking System.identityHashCode with capacity minus one, then walk that chain comparing keys
 * with ==. New entries are prepended, no entry is ever removed and the table never grows, so
 * chains only lengthen.
 */
package unnamed;

/**
 * 使用指针的快速 HashMap 实现
 *
 */
public final class IdentityHashMap<K, V> {

    /**
     * 默认 capacity
     */
    public static final int DEFAULT_CAPACITY = 8192;

    /**
     * hashBucket 下标掩码 (长度 - 1)
     */
    public final int mask;

    /**
     * 使用桶进行存储
     */
    public final Entry2<K,V>[] buckets;

    public IdentityHashMap() {
        this(DEFAULT_CAPACITY);
    }

    /**
     * The capacity should be a power of two so that the mask reaches every bucket. For example,
     * 8192 gives mask 8191, while 10 gives mask 9, which only ever reaches indexes 0, 1, 8 and 9.
     */
    public IdentityHashMap(int n) {
        this.mask = n - 1;
        this.buckets = new Entry2[n];
    }

    /**
     * Returns true when the key was already present and its value was replaced, and false when a
     * new entry was added.
     */
    public final boolean put(K key, V value) {
        int idx = System.identityHashCode(key) & this.mask;
        for (Entry2<K,V> e = buckets[idx]; e != null; e = e.next) {
            if (key == e.key) {
                e.value = value;
                return true;
            }
        }

        buckets[idx] = new Entry2<>(key, value, buckets[idx]);
        return false;
    }

    /**
     * Returns null both for a missing key and for a key stored with a null value.
     */
    public final V get(K key) {
        int idx = System.identityHashCode(key) & this.mask;
        for (Entry2<K,V> e = buckets[idx]; e != null; e = e.next) {
            if (key == e.key) {
                return e.value;
            }
        }
        return null;
    }

    public static final class Entry2<K, V> {
        public final K key;
        public V value;
        public final Entry2<K,V> next;

        public Entry2(K key, V value, Entry2<K, V> next) {
            super();
            this.key = key;
            this.value = value;
            this.next = next;
        }
    }
}
