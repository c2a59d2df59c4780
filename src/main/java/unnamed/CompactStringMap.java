/*
 * Read-only string-keyed lookup table packed into one Object array of key/value pairs. The table
 * holds mask+1 primary slots, then half as many secondary slots, each shared by two primaries,
 * then a spill area scanned linearly.
 */
package unnamed;

import java.io.Serializable;

public final class CompactStringMap implements Serializable {
    private static final long serialVersionUID = 1;
    /**
     * Two pairs; any lookup hits an empty primary slot and returns null.
     */
    public static final CompactStringMap EMPTY = new CompactStringMap(1, 0, new Object[4]);
    public final int mask;
    public final int probes;
    public final Object[] table;

    public CompactStringMap(int mask, int probes, Object[] table) {
        this.mask = mask;
        this.probes = probes;
        this.table = table;
    }

    public final Object get(String key) {
        // Hash size is mask+1, so mask must be one less than a power of two. A null key throws
        // NullPointerException.
        int slot = key.hashCode() & this.mask;
        int index = slot << 1;
        Object found = this.table[index];
        if (found == key || key.equals(found)) {
            return this.table[index + 1];
        }
        if (found == null) {
            // An empty primary slot means the key is absent, so the secondary and spill areas are
            // skipped.
            return null;
        }
        int hashSize = this.mask + 1;
        // With mask 7, slot 5 maps to pair 8 + 2, which is cell 20.
        int bucketIndex = ((slot >> 1) + hashSize) << 1;
        Object bucketKey = this.table[bucketIndex];
        if (key.equals(bucketKey)) {
            return this.table[bucketIndex + 1];
        }
        if (bucketKey == null) {
            return null;
        }
        // linear scan of the spill-over area after the primary and secondary slots
        int spillIndex = (hashSize + (hashSize >> 1)) << 1;
        // probes counts array cells, two per entry, since the loop steps by 2.
        int spillEnd = this.probes + spillIndex;
        for (; spillIndex < spillEnd; spillIndex += 2) {
            Object spillKey = this.table[spillIndex];
            if (spillKey == key || key.equals(spillKey)) {
                return this.table[spillIndex + 1];
            }
        }
        return null;
    }
}
