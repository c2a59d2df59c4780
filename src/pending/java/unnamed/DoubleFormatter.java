/*
 * Turns a binary floating-point value, given as exponent and mantissa, into few decimal digits
 * that still fall inside the value's rounding interval, and writes them as ASCII into buffer.
 * computeShortest scales the interval bounds by a 128-bit power of ten through mulShift, picks the
 * digits and hands them to writeDecimal. writeDecimal lays them out in plain or scientific form
 * through the write helpers. position is never reset here, so a caller sets it before each number.
 * FORMAT_THREAD_LOCAL gives each thread its own mutable instance.
 */
package unnamed;

public final class DoubleFormatter {

    public static final ThreadLocal<DoubleFormatter> FORMAT_THREAD_LOCAL = ThreadLocal.withInitial(() -> new DoubleFormatter());

    public final byte[] buffer = new byte[24];
    /**
     * Writes pre-increment position, so it indexes the last byte written; starting at -1 fills
     * from index 0.
     */
    public int position;

    public final void computeShortest(int nBinaryExponent, long nMantissa, int extra) {
        // For an odd mantissa the interval bounds are exclusive, as a halfway value rounds to the
        // even neighbour instead.
        int boundaryOffset = (int) nMantissa & 1;
        // Scaling by 4 keeps the half-unit gaps to the neighbours integral: the usual interval
        // runs from 4m-2 to 4m+2.
        long nMantissaDecimal = 4 * nMantissa;
        long upperBoundaryRight = nMantissaDecimal + 2;
        long lowerBoundaryLeft;
        int exponent;
        // the lower boundary is closer only for the smallest mantissa of a normal value
        if (nMantissa != (1L << 52) | nBinaryExponent == -1074) {
            lowerBoundaryLeft = nMantissaDecimal - 2;
            exponent = DoubleMath.estimateLog10(nBinaryExponent);
        } else {
            lowerBoundaryLeft = nMantissaDecimal - 1;
            exponent = (int) ((661971961083L * nBinaryExponent - 274743187321L) >> 41);
        }

        int shift = nBinaryExponent +
                (int) ((-exponent * 913124641741L) >> 38) +
                2;

        // Two longs per power, upper half first, indexed from exponent -324.
        long primaryTen = DoubleMath.FULL_POW10_TABLE[(exponent + 324) << 1];
        long secondaryPow10 = DoubleMath.FULL_POW10_TABLE[((exponent + 324) << 1) | 1];

        long dSig0 = nMantissaDecimal << shift;
        long dSigu = lowerBoundaryLeft << shift;
        long dSig1 = upperBoundaryRight << shift;

        long dSig00 = mulShift(primaryTen, secondaryPow10, dSig0);
        long dSigU = mulShift(primaryTen, secondaryPow10, dSigu);
        long dSig11 = mulShift(primaryTen, secondaryPow10, dSig1);

        long nSig0 = dSig00 >> 2;

        if (nSig0 >= 100) {
            // try the two multiples of ten around nSig0 first
            long nSig10 = 10 * DoubleMath.multiplyHigh(nSig0, 1844674407370955168L);
            long nSig11 = nSig10 + 10;

            // Each flag is 1 when that candidate lies inside the interval; only when exactly one
            // does is it used at once.
            int isNearSig0 = dSigU + boundaryOffset <= (nSig10 << 2) ? 1 : 0;
            int isNearSig1 = ((nSig11 << 2) + boundaryOffset <= dSig11) ? 1 : 0;

            if (isNearSig0 != isNearSig1) {
                this.writeDecimal((isNearSig0 == 0) ? nSig11 : nSig10, exponent + extra);
                return;
            }
        }

        long nSig1 = nSig0 + 1;

        int isNearSig0 = dSigU + boundaryOffset <= (nSig0 << 2) ? 1 : 0;
        int isNearSig1 = ((nSig1 << 2) + boundaryOffset <= dSig11) ? 1 : 0;

        if (isNearSig0 != isNearSig1) {
            if (isNearSig0 == 0) {
                nSig0 = nSig1;
            }
        } else {
            // both candidates are inside the interval: take the closer one, ties go to the even one
            long difference = dSig00 - ((nSig0 + nSig1) << 1);
            if (difference >= 0L && (difference != 0L || (nSig0 & 1L) != 0L)) {
                nSig0 = nSig1;
            }
        }
        this.writeDecimal(nSig0, exponent + extra);
    }

    /**
     * Upper bits of the product of the 128-bit factor (high, low) and nMultiply;
     * the lowest bit is set when any dropped bit is set.
     */
    public static long mulShift(long high, long low, long nMultiply) {
        long high2 = DoubleMath.multiplyHigh(low, nMultiply);
        long low2 = DoubleMath.multiplyHigh(high, nMultiply);
        // Halving before the add keeps the sum from overflowing; bit 63 of middle carries into
        // low2, and the or'ed term sets bit 0 when any lower bit of middle is set.
        long middle = ((high * nMultiply) >>> 1) + high2;

        return (low2 + (middle >>> 63)) |
                (((middle & Long.MAX_VALUE) + Long.MAX_VALUE) >>> 63);
    }


    public final void writeDecimal(long decimal, int exponent) {
        // The comparison adds one when the bit-length estimate falls a digit short.
        int nLength = DoubleMath.estimateLog10(64 - Long.numberOfLeadingZeros(decimal));

        if (decimal >= DoubleMath.POW10[nLength]) {
            nLength++;
        }
        // scale to 17 significant digits
        decimal *= DoubleMath.POW10[17 - nLength];
        // For 123 with exponent -1: 17 digits 12300000000000000 and 2 digits before the point,
        // split as 1, 23000000 and 0, printed 12.3.
        int dDecimalExponent = exponent + nLength;

        // split into the first digit, the next eight digits and the last eight digits
        long hi = DoubleMath.multiplyHigh(decimal, 193428131138340668L) >>> 20;
        int lo = (int) (decimal - 100000000L * hi);
        int hiFirst9 = (int) ((hi * 1441151881L) >>> 57);
        int midFirst9 = (int) (hi - 100000000 * hiFirst9);

        if (dDecimalExponent > 0 && dDecimalExponent <= 7) {
            // plain notation with the point inside the digits
            this.writeDigit(hiFirst9);

            // The eight digits become a fraction with 28 low bits; each multiply by ten pushes the
            // next digit into the top bits.
            int decimalValue = splitHigh(midFirst9);
            int nLen2 = 1;
            while (nLen2 < dDecimalExponent) {
                int decimal1 = decimalValue * 10;
                int nDigit = decimal1 >>> 28;
                writeDigit(nDigit);
                decimalValue = decimal1 & 0xfffffff;
                nLen2 = nLen2 + 1;
            }

            // decimal point
            writeByte(46);

            while (nLen2 <= 8) {
                int decimal1 = decimalValue * 10;
                int nDigit = decimal1 >>> 28;
                writeDigit(nDigit);
                decimalValue = decimal1 & 0xfffffff;
                nLen2 = nLen2 + 1;
            }

            writeRemainderAndTrim(lo);
        } else if (dDecimalExponent > -3 && dDecimalExponent <= 0) {
            // plain notation with leading zeros after the point
            this.writeDigit(0);
            writeByte(46);
            while (dDecimalExponent < 0) {
                this.writeDigit(0);
                dDecimalExponent++;
            }

            this.writeDigit(hiFirst9);

            writeEightDigits(midFirst9);

            writeRemainderAndTrim(lo);
        } else {
            // scientific notation
            writeDigit(hiFirst9);
            writeByte(46);
            writeEightDigits(midFirst9);
            writeRemainderAndTrim(lo);

            // One digit precedes the point, so the printed exponent is one less: decimal 1 with
            // exponent -5 gives -4 here and prints 1.0E-5.
            dDecimalExponent--;
            writeByte('E');
            if (dDecimalExponent < 0) {
                writeByte('-');
                dDecimalExponent = -dDecimalExponent;
            }

            if (dDecimalExponent >= 10) {
                if (dDecimalExponent >= 100) {
                    int h = (dDecimalExponent * 1311) >>> 17;
                    writeDigit(h);
                    dDecimalExponent = dDecimalExponent - 100 * h;
                }
                int h = (dDecimalExponent * 103) >>> 10;
                writeDigit(h);
                dDecimalExponent = dDecimalExponent - 10 * h;
            }
            writeDigit(dDecimalExponent);
        }
    }

    public final void writeByte(int value) {
        buffer[++position] = (byte) value;
    }

    public final void writeEightDigits(int nVal) {
        int nval = splitHigh(nVal);
        int n = 0;
        while (n < 8) {
            int nBuff = nval * 10;
            int nDigit = nBuff >>> 28;
            writeDigit(nDigit);
            nval = nBuff & 0xfffffff;
            n++;
        }
    }

    public final void writeDigit(int value) {
        buffer[++position] = (byte) (value + (byte) 48);
    }

    public final void writeRemainderAndTrim(int nval) {
        // An all-zero tail is skipped since the trim below would drop it anyway.
        if (nval != 0) {
            writeEightDigits(nval);
        }

        // drop trailing zeros, but keep one digit after the point
        while (buffer[position] == 48) {
            position--;
        }
        // If trimming reached the point, stepping forward keeps one of the dropped zeros, so 1.000
        // prints as 1.0.
        if ((buffer[position] == 46)) {
            position++;
        }
    }

    public final int splitHigh(int value) {
        long tmp = (long) (value + 1) << 28;
        long hi = DoubleMath.multiplyHigh(tmp, 193428131138340668L) >>> 20;
        return (int) hi - 1;
    }


}
