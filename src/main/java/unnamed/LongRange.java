/*
 * Closed range of long values from first to last, with both bounds included, built on
 * LongProgression's bounds; when first is greater than last the range is empty.
 */
package unnamed;

/**
 * A range of long values.
 */
public final class LongRange extends LongProgression {
    static {
        new LongRange(1L, 0L);
    }

    public LongRange(long start, long endInclusive) {
        super(start, endInclusive);
    }

    public final boolean contains(long value) {
        return first <= value && value <= last;
    }

    public final boolean isEmpty() {
        return first > last;
    }

    @Override
    public final boolean equals(Object other) {
        // Any two empty ranges are equal, so 5..1 equals 9..0; otherwise both bounds must match.
        if (other instanceof LongRange) {
            if (!isEmpty() || !((LongRange) other).isEmpty()) {
                LongRange range = (LongRange) other;
                if (first != range.first || last != range.last) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        if (isEmpty()) {
            // All empty ranges share the hash -1, which keeps hashCode consistent with equals.
            return -1;
        }
        return (int) (31 * (first ^ first >>> 32) + (last ^ last >>> 32));
    }

    @Override
    public final String toString() {
        return first + ".." + last;
    }
}
