/*
 * Runs an in-place Householder QR reduction. The constructor copies the transposed matrix into
 * factors, so each row of factors is one column of the source. It then reflects each column so
 * that its entries below the diagonal become zero, and applies the same reflection to every later
 * column. When it finishes, the diagonal of R is in rDiagonal and the Householder vectors remain
 * in factors.
 */
package unnamed;
import org.apache.commons.math3.linear.RealMatrix;

public final class HouseholderQr {
    public double[] rDiagonal;
    public final double threshold;
    public double[][] factors;

    // Householder reduction on the transposed data; rDiagonal receives the diagonal of R
    public HouseholderQr(final RealMatrix source, final double thresh) {
        threshold = thresh;

        final RealMatrix matrix = source;

        final int rows = matrix.getRowDimension();
        final int columns = matrix.getColumnDimension();
        // Working on the transpose lets each source column be handled as one contiguous row array.
        factors = matrix.transpose().getData();
        rDiagonal = new double[Math.min(rows, columns)];
        for (int minor = 0; minor < Math.min(factors.length, factors[0].length); minor++) {

            final double[] factorsMinor = factors[minor];

            double xNormSqr = 0;
            for (int i = minor; i < factorsMinor.length; ++i) {
                final double a = factorsMinor[i];
                xNormSqr += a * a;
            }

            // The sign is chosen opposite to the diagonal entry so that subtracting a never
            // cancels digits. For a column (3, 4), xNormSqr is 25 and a is -5, so the entry
            // becomes 3 - (-5) = 8.
            final double a = (factorsMinor[minor] > 0) ? -Math.sqrt(xNormSqr) : Math.sqrt(xNormSqr);
            rDiagonal[minor] = a;
            if (a != 0.0) {
                factorsMinor[minor] -= a;
                for (int pMinor = minor + 1; pMinor < factors.length; pMinor++) {
                    final double[] factorspMinor = factors[pMinor];
                    double alpha = 0;
                    for (int i = minor; i < factorspMinor.length; ++i) {
                        alpha -= factorspMinor[i] * factorsMinor[i];
                    }
                    // alpha becomes minus the dot product of the later column with the Householder
                    // vector, divided by a times the vector's first entry. Subtracting alpha times
                    // that vector then applies the reflection to the later column.
                    alpha /= a * factorsMinor[minor];

                    for (int i = minor; i < factorspMinor.length; ++i) {
                        factorspMinor[i] -= alpha * factorsMinor[i];
                    }
                }
            }
        }
    }
}
