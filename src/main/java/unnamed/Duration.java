/*
 * Static helpers read a duration packed into a long: the value shifted right by one is the amount,
 * and the lowest bit selects milliseconds or nanoseconds. INFINITE and NEG_INFINITE are two
 * reserved raw values, and convertUnit maps them to the extremes of long. Instances hold no state:
 * every one compares equal, hashes like 0 and prints as 0s.
 */
package unnamed;

import kotlin.time.DurationUnit;
import kotlin.time.DurationUnitKt;

public final class Duration implements Comparable {
    public static final Companion Companion = new Companion();
    public static final long INFINITE;
    public static final long NEG_INFINITE;

    static {
        INFINITE = Long.MAX_VALUE;
        NEG_INFINITE = -9223372036854775805L;
    }

    // the lowest bit of a raw value is 1 for milliseconds and 0 for nanoseconds
    public static final long getInWholeMilliseconds(long j) {
        // Example: raw 7 has bit 1 and is finite, so the result is 7 >> 1 = 3 ms taken directly.
        // Any other value goes through convertUnit.
        return (((int) j) & 1) == 1 && !isInfinite(j) ? j >> 1 : convertUnit(j, DurationUnit.MILLISECONDS);
    }

    public static final long convertUnit(long j, DurationUnit targetUnit) {
        if (j == INFINITE) {
            return Long.MAX_VALUE;
        }
        if (j == NEG_INFINITE) {
            return Long.MIN_VALUE;
        }
        long convert = j >> 1;
        DurationUnit sourceUnit = (((int) j) & 1) == 0 ? DurationUnit.NANOSECONDS : DurationUnit.MILLISECONDS;
        return DurationUnitKt.convertDurationUnit(convert, sourceUnit, targetUnit);
    }

    public static final boolean isInfinite(long j) {
        return j == INFINITE || j == NEG_INFINITE;
    }

    // every instance has the raw value 0
    @Override
    public final int compareTo(Object obj) {
        int i = (int) 0L & 1;
        return i == 0 ? 0 : i - i;
    }

    @Override
    public final boolean equals(Object obj) {
        return obj instanceof Duration;
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(0L);
    }

    @Override
    public final String toString() {
        return "0s";
    }

    public static final class Companion {
    }
}
