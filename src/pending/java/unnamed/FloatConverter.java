/*
 * Builds float values from a sign, an integer significand and an exponent, and returns NaN when
 * these routines cannot form the result.
 */
package unnamed;

public final class FloatConverter {
    public static final float[] POWERS_OF_TEN = {1.0f, 10.0f, 100.0f, 1000.0f, 10000.0f, 100000.0f, 1000000.0f, 1.0E7f, 1.0E8f, 1.0E9f, 1.0E10f};

    /**
     * z is the sign, j the significand and i a power of two. A zero significand, or i below -180,
     * gives a signed zero, and i above 127 gives a signed infinity. A significand up to
     * 9007199254740991 (compared unsigned) is converted and scaled by 2^i, so j=3 and i=-1 give
     * 1.5. Larger significands give NaN.
     */
    public static float scaleToFloat(boolean z, long j, int i) {
        if (j == 0 || i < -180) {
            return z ? -0.0f : 0.0f;
        }
        if (i > 127) {
            return z ? Float.NEGATIVE_INFINITY : Float.POSITIVE_INFINITY;
        }
        if (Long.compareUnsigned(j, 9007199254740991L) <= 0) {
            float scalb = ((float) j) * Math.scalb(1.0f, i);
            return z ? -scalb : scalb;
        }
        return Float.NaN;
    }

    public static float buildFloat(boolean negative, long significand, int power) {
        // Fast path for small significands and small powers of ten
        if (-10 <= power && power <= 10 && Long.compareUnsigned(significand, 16777215L) <= 0) {
            float value = (float) significand;
            float[] powers = POWERS_OF_TEN;
            // Significands up to 16777215 convert to float exactly, so one multiply or divide by
            // an exact power of ten is enough. For example, 125 with power -2 gives 125/100 =
            // 1.25.
            float scaled = power < 0 ? value / powers[-power] : value * powers[power];
            return negative ? -scaled : scaled;
        }
        long[] table = FloatTables.POW5_SPLIT;
        // The table is indexed from power + 325, so power 0 reads entry 325.
        int index = power + 325;
        long factor = table[index];
        long binaryExponent = ((217706L * power) >> 16) + 127 + 64;
        int leadingZeros = Long.numberOfLeadingZeros(significand);
        // Shifting out the leading zeros puts the significand's top set bit at bit 63 before the
        // 128-bit multiply.
        long normalized = significand << leadingZeros;
        FloatTables.Product product = FloatTables.multiply(normalized, factor);
        long low = product.lo;
        long high = product.hi;
        // When the low 38 bits of the high word are all ones and adding the significand to the low
        // word would carry, the truncated product is too close to decide. A second product with
        // the inverse table refines it, and if the case is still undecided, NaN is returned.
        if ((high & 0x3fffffffffL) == 274877906943L && Long.compareUnsigned(low + normalized, low) < 0) {
            FloatTables.Product product2 = FloatTables.multiply(normalized, FloatTables.POW5_INV_SPLIT[index]);
            long low2 = product2.lo;
            long sum = product2.hi + low;
            if (Long.compareUnsigned(sum, low) < 0) {
                high++;
            }
            if (sum + 1 == 0 && (high & 0x3fffffffffL) == 274877906943L && Long.compareUnsigned(low2 + normalized, low2) < 0) {
                return Float.NaN;
            }
        }
        long upperBit = high >>> 63;
        long mantissa = high >>> ((int) (38 + upperBit));
        int shift = leadingZeros + ((int) (upperBit ^ 1));
        long lowBits = high & 0x3fffffffffL;
        // Rounds half up by adding one before the final shift. A low part of all ones, or a low
        // part of zero with a mantissa ending in binary 01, goes to the NaN return. If rounding
        // reaches 16777216, the mantissa is reset to 8388608 and the exponent rises by one.
        if (lowBits != 274877906943L && (lowBits != 0 || (mantissa & 3) != 1)) {
            long rounded = (mantissa + 1) >>> 1;
            if (rounded >= 16777216L) {
                rounded = 8388608L;
                shift--;
            }
            long fraction = rounded & ~0x800000L;
            long biasedExponent = binaryExponent - shift;
            // Biased exponents outside 1..254 would encode a subnormal or infinite value, so NaN
            // is returned instead.
            if (biasedExponent < 1 || biasedExponent > 254) {
                return Float.NaN;
            }
            return Float.intBitsToFloat((int) ((biasedExponent << 23) | fraction | (negative ? 2147483648L : 0L)));
        }
        return Float.NaN;
    }
}
