/*
 * Keeps a hash set of non-null objects with open addressing and linear probing in a power-of-two
 * table. add() scrambles the element's hashCode with hash() and probes forward from the home slot
 * until it meets an equal element or a free slot. The table doubles once size reaches three
 * quarters of capacity. shiftKeys() removes an entry by pulling later entries of its chain back,
 * so that a lookup's probe never stops early at a gap.
 */
package unnamed;

public final class ObjectHashSet<T> {
    public int size = 0;
    public int mask;
    public T[] table;
    public int threshold;

    @SuppressWarnings("unchecked")
    public ObjectHashSet() {
        // numberOfLeadingZeros(15) is 28, so capacity is 1 << 4 = 16, which gives mask 15 and
        // threshold 12.
        int capacity = 1 << (32 - Integer.numberOfLeadingZeros(15));
        this.mask = capacity - 1;
        this.threshold = (int) (capacity * 0.75f);
        this.table = (T[]) new Object[capacity];
    }

    // Scrambles the hash code with the golden-ratio constant
    public static int hash(int i) {
        int i2 = i * (-1640531527);
        return i2 ^ (i2 >>> 16);
    }

    // Clears the slot at index and moves following entries of the probe chain back into the gap
    public final void shiftKeys(int index, Object[] slots, int slotMask) {
        this.size--;
        while (true) {
            int next = index + 1;
            while (true) {
                next &= slotMask;
                Object obj = slots[next];
                if (obj == null) {
                    slots[index] = null;
                    return;
                }
                int home = hash(obj.hashCode()) & slotMask;
                // The entry at next may fill the gap only if its home slot is not cyclically
                // between index (exclusive) and next (inclusive). For example, with index 3 and
                // next 5, an entry whose home is 4 stays put, while one whose home is 2 moves to
                // 3.
                if (index <= next ? index >= home || home > next : index >= home && home > next) {
                    slots[index] = obj;
                    index = next;
                    break;
                }
                next++;
            }
        }
    }

    @SuppressWarnings("unchecked")
    public final boolean add(T t) {
        Object candidate;
        T[] slots = this.table;
        int slotMask = this.mask;
        // A null element throws here on hashCode().
        int index = hash(t.hashCode()) & slotMask;
        Object existing = slots[index];
        probe:
        if (existing != null) {
            if (existing.equals(t)) {
                return false;
            }
            do {
                index = (index + 1) & slotMask;
                candidate = slots[index];
                if (candidate == null) {
                    break probe;
                }
            } while (!candidate.equals(t));
            return false;
        }
        slots[index] = t;
        int newSize = this.size + 1;
        this.size = newSize;
        // Example: with capacity 16, the 12th add reaches the threshold, so the table grows to 32,
        // with mask 31 and threshold 24.
        if (newSize >= this.threshold) {
            T[] oldSlots = this.table;
            int length = oldSlots.length;
            int newCapacity = length << 1;
            int newMask = newCapacity - 1;
            Object[] newSlots = new Object[newCapacity];
            int remaining = this.size;
            while (true) {
                int left = remaining - 1;
                if (remaining == 0) {
                    break;
                }
                // Walks the old slots from the top down to the next occupied one. remaining counts
                // the entries still to move, so the scan stops after the last one. Entries are
                // already distinct, so placing them needs no equality checks.
                do {
                    length--;
                } while (oldSlots[length] == null);
                int slot = hash(oldSlots[length].hashCode()) & newMask;
                if (newSlots[slot] != null) {
                    do {
                        slot = (slot + 1) & newMask;
                    } while (newSlots[slot] != null);
                }
                newSlots[slot] = oldSlots[length];
                remaining = left;
            }
            this.mask = newMask;
            this.threshold = (int) (newCapacity * 0.75f);
            this.table = (T[]) newSlots;
        }
        return true;
    }
}
