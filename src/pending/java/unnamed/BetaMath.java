/*
 * Static numeric helpers built on FastMath and GammaFunctions. betaDensity evaluates a continued
 * fraction in x, a and b and scales it by the exponential of a log-space prefactor. It gets the
 * log-beta term by reducing the arguments into ranges where logGammaSum, logBetaApprox or direct
 * gamma calls apply. logBetaApprox and stirlingCorrection both require the larger argument to be
 * at least 10, and both read STIRLING_COEFFICIENTS. gcd and multiplyChecked are separate 64-bit
 * integer helpers that throw OverflowException instead of wrapping. log forwards messages at level
 * 4 and above to the shared LOGGER.
 */
package unnamed;

import android.util.Log;


public final class BetaMath {
    public static SharedRegistry registry;
    /**
     * Both Horner loops read this array from index 14 down to 0, and stirlingCorrection sizes its
     * sums array to 15 to match. The length must stay 15 for either loop to work.
     */
    public static final double[] STIRLING_COEFFICIENTS = new double[]{0.08333333333333333d, -2.777777777777778E-5d, 7.936507936507937E-8d, -5.952380952380953E-10d, 8.417508417508329E-12d, -1.917526917518546E-13d, 6.410256405103255E-15d, -2.955065141253382E-16d, 1.7964371635940225E-17d, -1.3922896466162779E-18d, 1.338028550140209E-19d, -1.542460098679661E-20d, 1.9770199298095743E-21d, -2.3406566479399704E-22d, 1.713480149663986E-23d};
    public static final BetaMath INSTANCE = new BetaMath();
    public static final Logger LOGGER = new Logger();

    /**
     * Requires a >= 0 and b >= 10. It returns correction − (a + b − 0.5)·log1p(a/b) − a·(ln b −
     * 1). betaDensity adds this to logGamma of the smaller argument whenever the larger argument
     * is at least 10.
     */
    public static double logBetaApprox(double a, double b) throws NumberIsTooSmallException {
        if (a < 0.0d) {
            throw new NumberIsTooSmallException(Double.valueOf(a), Double.valueOf(0.0d), true);
        }
        if (b < 10.0d) {
            throw new NumberIsTooSmallException(Double.valueOf(b), Double.valueOf(10.0d), true);
        }
        double sum;
        double correction;
        // Both branches compute the same sum. Only the argument order passed to stirlingCorrection
        // changes, which keeps its a <= b precondition satisfied; when a > b, a is also at least
        // 10.
        if (a <= b) {
            sum = a - 0.5d + b;
            correction = stirlingCorrection(a, b);
        } else {
            sum = b - 0.5d + a;
            correction = stirlingCorrection(b, a);
        }
        double u = FastMath.log1p(a / b) * sum;
        double v = (FastMath.log(b, null) - 1.0d) * a;
        // The two terms are subtracted smaller first, as chosen by the comparison. The value is
        // the same either way apart from rounding.
        return u <= v ? correction - u - v : correction - v - u;
    }

    /**
     * Both arguments must lie in [1, 2], so x = (a − 1) + (b − 1) lies in [0, 2].
     */
    public static double logGammaSum(double a, double b) throws OutOfRangeException {
        Double lower = 1.0d;
        Double upper = 2.0d;
        if (a < 1.0d || a > 2.0d) {
            throw new OutOfRangeException(Double.valueOf(a), lower, upper);
        }
        if (b < 1.0d || b > 2.0d) {
            throw new OutOfRangeException(Double.valueOf(b), lower, upper);
        }
        // Each branch hands logGamma1p an argument in a narrow band and adds back a log term for
        // the shift. For example, a = 1.5 and b = 1.8 give x = 1.3, which takes the middle branch
        // and returns logGamma1p(1.3) + log1p(1.3).
        double x = b - 1.0d + (a - 1.0d);
        if (x <= 0.5d) {
            return GammaFunctions.logGamma1p(x + 1.0d);
        }
        if (x <= 1.5d) {
            double logGamma1p = GammaFunctions.logGamma1p(x);
            return FastMath.log1p(x) + logGamma1p;
        }
        double logGamma1p = GammaFunctions.logGamma1p(x - 1.0d);
        return FastMath.log((1.0d + x) * x, null) + logGamma1p;
    }

    /**
     * Returns NaN if any argument is NaN, if x is outside [0, 1], or if a or b is not positive.
     */
    public static double betaDensity(double x, double a, double b) {
        double result;
        if (!Double.isNaN(x) && !Double.isNaN(a) && !Double.isNaN(b) && !(x < 0.0d) && !(x > 1.0d) && !(a <= 0.0d)
                && !(b <= 0.0d)) {
            double sum2 = b + 2.0d + a;
            // Past the threshold, the arguments are swapped and the complement is returned. For
            // example, a = 2, b = 3 gives sum2 = 7 and a threshold of 3/7 ≈ 0.43, so x = 0.8
            // returns 1 − betaDensity(0.2, 3, 2). The swapped call cannot recurse again, because 1
            // − x is then at or below its own threshold of (b + 1)/sum2.
            if (x > (a + 1.0d) / sum2) {
                double oneMinusX = 1.0d - x;
                if (oneMinusX <= (b + 1.0d) / sum2) {
                    return 1.0d - betaDensity(oneMinusX, b, a);
                }
            }
            SdkCommonUtil cf = new AlternatingSeriesCalc(b, a);
            double logXTerm = FastMath.log(x, null) * a;
            // Computes the log of the prefactor, a·ln x + b·ln(1 − x) − ln a, which is later
            // divided by the beta term in log space.
            double logNumerator = FastMath.log1p(-x) * b + logXTerm - FastMath.log(a, null);
            double logBeta;
            if (!Double.isNaN(a) && !Double.isNaN(b) && !(a <= 0.0d) && !(b <= 0.0d)) {
                double min = FastMath.min(a, b);
                double max = FastMath.max(a, b);
                // When both arguments are at least 10, the log-beta is built from a Horner series
                // in (10/lower)² plus stirlingCorrection, with no gamma calls.
                if (min >= 10.0d) {
                    Double ten = 10.0d;
                    if (min < 10.0d) {
                        throw new NumberIsTooSmallException(Double.valueOf(min), ten, true);
                    }
                    if (max < 10.0d) {
                        throw new NumberIsTooSmallException(Double.valueOf(max), ten, true);
                    }
                    double lower = FastMath.min(min, max);
                    double upper = FastMath.max(min, max);
                    double scale = 10.0d / lower;
                    double scaleSquared = scale * scale;
                    // Horner's rule gives the sum of STIRLING_COEFFICIENTS[i]·scaleSquared^i for i
                    // from 0 to 14. With lower = 20, scaleSquared = 0.25, so each term shrinks by
                    // a further factor of 4.
                    double series = STIRLING_COEFFICIENTS[14];
                    for (int i = 13; i >= 0; i--) {
                        series = series * scaleSquared + STIRLING_COEFFICIENTS[i];
                    }
                    double correction = stirlingCorrection(lower, upper) + series / lower;
                    double ratio = min / max;
                    // ratio/(ratio + 1) equals min/(min + max). As in logBetaApprox, u and v are
                    // subtracted smaller first.
                    double u = FastMath.log(ratio / (ratio + 1.0d), null) * -(min - 0.5d);
                    double v = FastMath.log1p(ratio) * max;
                    logBeta = u <= v ? FastMath.log(max, null) * -0.5d + 0.9189385332046727d + correction - u - v
                            : FastMath.log(max, null) * -0.5d + 0.9189385332046727d + correction - v - u;
                } else {
                    double logProduct;
                    double logGammaMin;
                    if (!(min > 2.0d)) {
                        // With min in [1, 2], the branches depend on max. If max is at most 2,
                        // logGammaSum applies directly. If max is below 10, it is first reduced
                        // into (1, 2]. Otherwise logBetaApprox handles max.
                        if (min >= 1.0d) {
                            if (!(max > 2.0d)) {
                                double logGammaA = GammaFunctions.logGamma(min);
                                logBeta = GammaFunctions.logGamma(max) + logGammaA - logGammaSum(min, max);
                            } else if (max < 10.0d) {
                                // Each step lowers max by one and folds the dropped factor
                                // max/(min + max) into product. For example, min = 1.5 and max =
                                // 4.3 multiply by 3.3/4.8, then 2.3/3.8, then 1.3/2.8, and stop at
                                // max = 1.3, which is within logGammaSum's range.
                                double product = 1.0d;
                                while (max > 2.0d) {
                                    max -= 1.0d;
                                    product *= max / (min + max);
                                }
                                logProduct = FastMath.log(product, null);
                                logGammaMin = GammaFunctions.logGamma(min);
                                logBeta = GammaFunctions.logGamma(max) - logGammaSum(min, max) + logGammaMin + logProduct;
                            } else {
                                logBeta = GammaFunctions.logGamma(min) + logBetaApprox(min, max);
                            }
                        } else if (!(max >= 10.0d)) {
                            double gammaMin = GammaFunctions.gamma(min);
                            logBeta = FastMath.log(GammaFunctions.gamma(max) * gammaMin / GammaFunctions.gamma(min + max), null);
                        } else {
                            logBeta = GammaFunctions.logGamma(min) + logBetaApprox(min, max);
                        }
                    } else if (max > 1000.0d) {
                        // For a very large max, min is lowered floor(min − 1) times. Each factor
                        // min/(min/max + 1) equals min·max/(min + max), so steps·ln max is
                        // subtracted afterwards. For example, min = 3.7 and max = 2000 give steps
                        // = 2, leaving min = 1.7 for logGamma and logBetaApprox.
                        int steps = (int) FastMath.floor(min - 1.0d);
                        double product = 1.0d;
                        for (int i = 0; i < steps; i++) {
                            min -= 1.0d;
                            product *= min / (min / max + 1.0d);
                        }
                        double logScaled = FastMath.log(product, null) - FastMath.log(max, null) * steps;
                        double logGammaReduced = GammaFunctions.logGamma(min);
                        logBeta = logBetaApprox(min, max) + logGammaReduced + logScaled;
                    } else {
                        double product = 1.0d;
                        // This loop lowers min into (1, 2], multiplying by min/(min + max) at each
                        // step.
                        while (min > 2.0d) {
                            min -= 1.0d;
                            double ratio = min / max;
                            product *= ratio / (ratio + 1.0d);
                        }
                        // If max is at least 10, logBetaApprox covers it. Otherwise the next loop
                        // also lowers max into (1, 2] so that logGammaSum can be used.
                        if (!(max < 10.0d)) {
                            double logFirst = FastMath.log(product, null);
                            double partial = GammaFunctions.logGamma(min) + logFirst;
                            logBeta = logBetaApprox(min, max) + partial;
                        } else {
                            double secondProduct = 1.0d;
                            while (max > 2.0d) {
                                max -= 1.0d;
                                secondProduct *= max / (min + max);
                            }
                            double logFirst = FastMath.log(product, null);
                            logProduct = FastMath.log(secondProduct, null) + logFirst;
                            logGammaMin = GammaFunctions.logGamma(min);
                            logBeta = GammaFunctions.logGamma(max) - logGammaSum(min, max) + logGammaMin + logProduct;
                        }
                    }
                }
            } else {
                logBeta = Double.NaN;
            }
            // The result is exp(logNumerator − logBeta) divided by the continued fraction built
            // from b and a and evaluated at x.
            result = FastMath.exp(logNumerator - logBeta) * 1.0d / cf.evaluateContinuedFraction(x, 1.0E-14d, Integer.MAX_VALUE);
        } else {
            result = Double.NaN;
        }
        return result;
    }

    public void log(int i, String msg) {
        // Levels below 4 are dropped. For level 4 and above, the original message and level are
        // passed to the shared LOGGER.
        if ((i >= 4 ? 1 : 0) != 0) {
            LogMessageBuilder logMessageBuilder = new LogMessageBuilder(i);
            logMessageBuilder.messageBuilder.append((Object) msg);
            Character newline = '\n';
            logMessageBuilder.messageBuilder.append(newline);
            logMessageBuilder.appendText(Log.getStackTraceString(null));
            Logger logger = BetaMath.LOGGER;
            logMessageBuilder.format(new StringBuilder());
            logMessageBuilder.messageBuilder.toString();
            logger.log(i, msg);
        }
    }

    /**
     * Requires 0 <= a <= b and b >= 10. It returns (a/(a + b))/b times the sum of
     * STIRLING_COEFFICIENTS[j]·sums[j]·(10/b)^(2j).
     */
    public static double stirlingCorrection(double a, double b) throws OutOfRangeException, NumberIsTooSmallException {
        if (a < 0.0d || a > b) {
            throw new OutOfRangeException(Double.valueOf(a), Integer.valueOf(0), Double.valueOf(b));
        }
        int i = 1;
        if (b < 10.0d) {
            throw new NumberIsTooSmallException(Double.valueOf(b), Integer.valueOf(10), true);
        }
        double ratio = a / b;
        double ratioPlusOne = ratio + 1.0d;
        double scaled = ratio / ratioPlusOne;
        // inverse equals b/(a + b). Each sums entry is the previous one times inverse² plus
        // inverse + 1. For example, a = b = 10 gives inverse = 0.5, sums[1] = 1.75 and sums[2] =
        // 1.9375.
        double inverse = 1.0d / ratioPlusOne;
        double inverseSquared = inverse * inverse;
        double[] sums = new double[15];
        sums[0] = 1.0d;
        for (; i < 15; i++) {
            sums[i] = sums[i - 1] * inverseSquared + inverse + 1.0d;
        }
        // Same Horner pattern as in betaDensity, except that each coefficient is weighted by its
        // sums entry before being added.
        double scale = 10.0d / b;
        double scaleSquared = scale * scale;
        double result = STIRLING_COEFFICIENTS[14] * sums[14];
        for (int j = 13; j >= 0; j--) {
            result = result * scaleSquared + STIRLING_COEFFICIENTS[j] * sums[j];
        }
        return result * scaled / b;
    }

    /**
     * When one argument is 0, the result is the absolute value of the other; for example, gcd(0,
     * −6) returns 6. Long.MIN_VALUE throws OverflowException because its absolute value does not
     * fit in a long.
     */
    public static long gcd(long u, long v) throws OverflowException {
        long l;
        if (u == 0) {
            if (u == Long.MIN_VALUE || v == Long.MIN_VALUE) {
                throw new OverflowException(LocalizedFormat.GCD_OVERFLOW_64_BITS, Long.valueOf(u), Long.valueOf(v));
            }
            l = FastMath.abs(u) + FastMath.abs(v);
        } else if (v == 0) {
            if (u == Long.MIN_VALUE || v == Long.MIN_VALUE) {
                throw new OverflowException(LocalizedFormat.GCD_OVERFLOW_64_BITS, Long.valueOf(u), Long.valueOf(v));
            }
            l = FastMath.abs(u) + FastMath.abs(v);
        } else {
            // The binary algorithm works on negated values, because every long, including
            // Long.MIN_VALUE, has a negative form, while not every long has a positive one.
            long negU = u > 0 ? -u : u;
            long negV = v > 0 ? -v : v;
            int shift = 0;
            // Shared factors of two are stripped and counted in shift. shift can reach 63 only if
            // both inputs are Long.MIN_VALUE, whose gcd of 2^63 cannot be represented.
            while ((negU & 0x001L) == 0 && (negV & 0x001L) == 0 && shift < 63) {
                negU /= 2;
                negV /= 2;
                ++shift;
            }
            if (shift == 63) {
                throw new OverflowException(LocalizedFormat.GCD_OVERFLOW_64_BITS, Long.valueOf(u), Long.valueOf(v));
            }
            // Example for gcd(12, 18): stripping gives −6 and −9 with shift = 1. t starts at 3, so
            // negU becomes −3. Then t = −3, so negV becomes −3. t reaches 0, and the result is 3·2
            // = 6.
            long t = (negU & 0x001L) == 1 ? negV : -(negU / 2);
            while ((t & 1) == 0) {
                t /= 2;
            }

            if (t > 0) {
                negU = -t;
            } else {
                negV = t;
            }
            t = (negV - negU) / 2;
            while (t != 0) {
                while ((t & 1) == 0) {
                    t /= 2;
                }
                if (t > 0) {
                    negU = -t;
                } else {
                    negV = t;
                }
                t = (negV - negU) / 2;
            }
            // Negating negU restores the odd common part, and shifting by shift puts back the
            // shared powers of two.
            l = -negU * (1L << shift);
        }
        return l;
    }

    /**
     * Returns n·m, or throws OverflowException if the exact product does not fit in a long.
     */
    public static long multiplyChecked(long n, long m) throws OverflowException {
        // Swapping the arguments so that n <= m leaves only three sign cases. In the positive case
        // m >= n > 0, so dividing by m is safe.
        if (n > m) {
            return multiplyChecked(m, n);
        }
        if (n < 0) {
            if (m < 0) {
                // Both factors are negative, so the product is positive and is compared against
                // Long.MAX_VALUE. For example, n = Long.MIN_VALUE and m = −1 gives MAX/m = −MAX,
                // which is greater than n, so it throws.
                if (n < Long.MAX_VALUE / m) {
                    throw new OverflowException();
                }
            } else if (m > 0 && Long.MIN_VALUE / m > n) {
                throw new OverflowException();
            }
        } else if (n > 0 && n > Long.MAX_VALUE / m) {
            throw new OverflowException();
        }

        return n * m;

    }
}
