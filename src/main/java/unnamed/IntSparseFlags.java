/*
 * Holds up to ten int values in slots 0 to 9, and bit i of mask records that slot i has been set.
 * mergeFrom copies only the other object's set slots through set, which ignores ids outside the
 * array and returns this.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class IntSparseFlags {
    public int mask;
    public final int[] values = new int[10];

    public final void mergeFrom(IntSparseFlags other) {
        Intrinsics.checkNotNullParameter(other, "other");
        for (int id = 0; id < 10; id++) {
            if (((1 << id) & other.mask) != 0) {
                set(id, other.values[id]);
            }
        }
    }

    public final int getFlagValue() {
        // Bit 7 (value 128) guards slot 7, and an unset slot yields 65535.
        if ((this.mask & 128) != 0) {
            return this.values[7];
        }
        return 65535;
    }

    public final IntSparseFlags set(int id, int value) {
        if (id >= 0) {
            int[] iArr = this.values;
            if (id < iArr.length) {
                this.mask = (1 << id) | this.mask;
                iArr[id] = value;
            }
        }
        return this;
    }
}
