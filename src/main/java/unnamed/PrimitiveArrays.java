/*
 * Static helpers for sorted primitive arrays: capacity rounding, binary search that also reports
 * where to insert, and null-tolerant equality, plus shared empty-array constants.
 */
package unnamed;

public final class PrimitiveArrays {

    public static final int[] EMPTY_INTS = new int[0];
    public static final Object[] EMPTY_OBJECTS = new Object[0];
    public static final String[] KEYS = {"curName", "bindFingetUserId"};

    /**
     * Rounds the requested byte count up to the next value of the form 2^k minus 12 and converts
     * it back to elements. For example, 10 ints is 40 bytes, which rounds up to 52, so the result
     * is 13.
     */
    public static int idealIntArraySize(int i) {
        int bytes = i * 4;
        for (int i2 = 4; i2 < 32; i2++) {
            int i3 = (1 << i2) - 12;
            if (bytes <= i3) {
                bytes = i3;
                break;
            }
        }
        return bytes / 4;
    }

    /**
     * Same rounding for 8-byte elements. For example, 10 longs is 80 bytes, which rounds up to
     * 116, so the result is 14.
     */
    public static int idealLongArraySize(int i) {
        int bytes = i * 8;
        for (int i2 = 4; i2 < 32; i2++) {
            int i3 = (1 << i2) - 12;
            if (bytes <= i3) {
                bytes = i3;
                break;
            }
        }
        return bytes / 8;
    }

    /**
     * Searches only the first i elements, which must be in ascending order. A hit returns its
     * index; a miss returns the bitwise complement of the insertion point. For example, {2,5,9}
     * searched for 6 ends with lo at 2 and returns ~2, which is -3.
     */
    public static int binarySearchInt(int[] array, int i, int value) {
        int lo = 0;
        int hi = i - 1;
        while (lo <= hi) {
            // The unsigned shift keeps the midpoint correct even when lo + hi overflows int.
            int mid = (lo + hi) >>> 1;
            int midVal = array[mid];
            if (midVal < value) {
                lo = mid + 1;
            } else if (midVal > value) {
                hi = mid - 1;
            } else {
                return mid;
            }
        }
        return ~lo;
    }

    public static int binarySearchLong(long[] array, int i, long value) {
        int lo = 0;
        int hi = i - 1;
        while (lo <= hi) {
            int mid = (lo + hi) >>> 1;
            long midVal = array[mid];
            if (midVal < value) {
                lo = mid + 1;
            } else if (midVal > value) {
                hi = mid - 1;
            } else {
                return mid;
            }
        }
        return ~lo;
    }

    /**
     * Returns true when both are null, when both are the same reference, or when a.equals(b).
     */
    public static boolean equalsNullable(Object a, Object b) {
        return a == b || (a != null && a.equals(b));
    }
}
