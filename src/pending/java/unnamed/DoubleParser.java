/*
 * Turns already-scanned decimal or binary significand and exponent values into IEEE 754 double bit
 * patterns. It uses DoubleMath fast paths and falls back to Double.parseDouble on the first p0
 * characters whenever a fast path yields NaN. When the value may lie halfway between two doubles,
 * it tries both the given value and that value plus one, and keeps the result only if both give
 * the same double. The remaining methods return fixed bit patterns for NaN and the infinities.
 */
package unnamed;

public final class DoubleParser extends ParserBase {
	/**
	 * Converts a decimal floating-point number to its double bits.
	 **/
	@Override
	public final long decimalToDoubleBits(CharSequence cs, int p0, boolean isNegative, long decExp, int power10, boolean mayBeHalfway, int binarySearchDec) {
		double y;
		// decExp is the value handed to DoubleMath with power10 as its exponent; when it is zero,
		// the result is a zero carrying the sign.
		if (decExp==0){
			y=isNegative?
					-0.0:0.0;
		}else if (mayBeHalfway){
			// Outside the exponent range -325 to 308 the fast path is not tried and NaN forces the
			// parseDouble fallback.
			if (binarySearchDec>=-325&&binarySearchDec<=308){
				y=DoubleMath.tryDecimalToDouble(isNegative,decExp,binarySearchDec);
				double t=DoubleMath.tryDecimalToDouble(isNegative,decExp+1,binarySearchDec);
				// If decExp and decExp+1 round to different doubles, the halfway case is undecided
				// here and NaN sends it to the exact parse.
				if (Double.isNaN(y)||t!=y){
					y=Double.NaN;
				}
			}else {
				y=Double.NaN;
			}
		}else {
			if (power10>=-325&&power10<=308){
				y=DoubleMath.tryDecimalToDouble(isNegative,decExp,power10);
			}else {
				y=Double.NaN;
			}
		}
		// Raw bits keep the sign of a negative zero and the exact NaN pattern that parseDouble
		// returns.
		return Double.doubleToRawLongBits(Double.isNaN(y)?
				Double.parseDouble(cs.subSequence(0,p0).toString()):y);
	}

	/**
	 * Converts a binary floating-point number to its double bits.
	 */
	@Override
	public final long binaryToDoubleBits(CharSequence cs, int p0, boolean isNegative, long significand, int power2, boolean mayBeHalfway, int binarySearchBin) {
		double y;
		if (significand==0){
			y=isNegative?-0.0:0.0;
		}else if (mayBeHalfway){
			// Binary exponents outside -1022 to 1023 skip the fast path and fall back to parsing
			// the text.
			if (binarySearchBin>=-1022&&binarySearchBin<=1023){
				y=DoubleMath.tryBinaryToDouble(isNegative,significand,(int)binarySearchBin);
				double t=DoubleMath.tryBinaryToDouble(isNegative,significand+1,(int)binarySearchBin);
				if (Double.isNaN(y)||t!=y){
					y=Double.NaN;
				}
			}else {
				y=Double.NaN;
			}
		}else {
			if (power2>=-1022&&power2<=1023){
				y=DoubleMath.tryBinaryToDouble(isNegative,significand,(int)power2);
			}else {
				y=Double.NaN;
			}
		}
		return Double.doubleToRawLongBits(Double.isNaN(y)?
				Double.parseDouble(cs.subSequence(0,p0).toString()):y);
	}
	/**
	 * Returns the bits of NaN.
	 */
	@Override
	public final long nanBits() {
		return Double.doubleToRawLongBits(Double.NaN);
	}

	/**
	 * Returns the bits of positive infinity.
	 *
	 * @return 0x7ff0000000000000l
	 */
	@Override
	public final long positiveInfinityBits() {
		return Double.doubleToRawLongBits(Double.POSITIVE_INFINITY);
	}

	/**
	 * Returns the bits of negative infinity.
	 *
	 * @return 0xfff0000000000000l
	 */
	@Override
	public final long negativeInfinityBits() {
		return Double.doubleToRawLongBits(Double.NEGATIVE_INFINITY);
	}

}
