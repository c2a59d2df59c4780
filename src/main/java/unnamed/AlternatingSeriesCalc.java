/*
 * Supplies the terms of a continued fraction that the Commons Math ContinuedFraction base class
 * evaluates at a given x. getA is 1 for every index, and getB switches formula on the parity of
 * the index, using alpha, beta and half the index.
 */
package unnamed;

import org.apache.commons.math3.util.ContinuedFraction;

public final class AlternatingSeriesCalc extends ContinuedFraction {
    public final double alpha;
    public final double beta;

    public AlternatingSeriesCalc(double alpha, double beta) {
        this.alpha = alpha;
        this.beta = beta;
    }

    @Override
    public final double getA(int index, double x) {
        return 1.0;
    }

    @Override
    public final double getB(int index, double x) {
        double numerator;
        double denominator;
        // For example, index 2 gives halfIndex 1, numerator (alpha-1)x and denominator
        // (beta+2)(beta+1), while index 1 gives halfIndex 0, numerator -(alpha+beta)beta x and
        // denominator (beta+1)beta.
        if (index % 2 == 0) {
            double halfIndex = index / 2.0;
            numerator = halfIndex * (this.alpha - halfIndex) * x;
            denominator = (this.beta + 2.0 * halfIndex) * (this.beta + 2.0 * halfIndex - 1.0);
        } else {
            double halfIndex = (index - 1.0) / 2.0;
            numerator = -(this.alpha + this.beta + halfIndex) * (this.beta + halfIndex) * x;
            denominator = (this.beta + 2.0 * halfIndex + 1.0) * (this.beta + 2.0 * halfIndex);
        }
        return numerator / denominator;
    }
}
