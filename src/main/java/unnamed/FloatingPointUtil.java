/*
 * IEEE-754 comparison helpers that treat two doubles as equal when their raw bit patterns are at
 * most one ulp apart, with NaN never equal to anything. isApproximatelyZero combines that test
 * against zero with an absolute tolerance.
 */
package unnamed;

import org.apache.commons.math3.util.FastMath;

public final class FloatingPointUtil {
    public static final long POSITIVE_ZERO_BITS = Double.doubleToRawLongBits(0.0d);
    public static final long NEGATIVE_ZERO_BITS = Double.doubleToRawLongBits(-0.0d);
    public static final int POSITIVE_ZERO_FLOAT_BITS = Float.floatToRawIntBits(0.0f);
    public static final int NEGATIVE_ZERO_FLOAT_BITS = Float.floatToRawIntBits(-0.0f);

    static {
        Double.longBitsToDouble(4368491638549381120L);
        Double.longBitsToDouble(4503599627370496L);
    }

    /**
     * True if d is within one ulp of zero or its magnitude is at most d2; e.g. 1e-10 with
     * tolerance 1e-9 passes by the second test.
     */
    public static boolean isApproximatelyZero(double d, double d2) {
        return almostEquals(d, 0.0d) || FastMath.abs(0.0d - d) <= d2;
    }

    public static boolean almostEquals(double d, double d2) {
        long doubleToRawLongBits = Double.doubleToRawLongBits(d);
        long doubleToRawLongBits2 = Double.doubleToRawLongBits(d2);
        boolean z = true;
        boolean withinUlps;
        // Same sign bit: the raw long patterns are ordered like the magnitudes, so their
        // difference counts ulps.
        if (((doubleToRawLongBits ^ doubleToRawLongBits2) & 0x8000000000000000L) == 0L) {
            withinUlps = FastMath.abs(doubleToRawLongBits - doubleToRawLongBits2) <= 1;
        } else {
            // Values of opposite sign: count the ulps from each to its signed zero
            long positiveDelta;
            long negativeDelta;
            if (doubleToRawLongBits < doubleToRawLongBits2) {
                positiveDelta = doubleToRawLongBits2 - POSITIVE_ZERO_BITS;
                negativeDelta = doubleToRawLongBits - NEGATIVE_ZERO_BITS;
            } else {
                negativeDelta = doubleToRawLongBits2 - NEGATIVE_ZERO_BITS;
                positiveDelta = doubleToRawLongBits - POSITIVE_ZERO_BITS;
            }
            long maxUlps = 1;
            // The two distances must add up to at most one ulp: 0.0 against -0.0 gives 0 and 0, so
            // they match, while the smallest positive and smallest negative subnormals give 1 and
            // 1 and do not.
            withinUlps = positiveDelta <= maxUlps && negativeDelta <= maxUlps - positiveDelta;
        }
        // NaN is checked last, so a NaN input returns false even when its bits are close to the
        // other value.
        return !withinUlps || Double.isNaN(d) || Double.isNaN(d2) ? false : z;
    }
}
