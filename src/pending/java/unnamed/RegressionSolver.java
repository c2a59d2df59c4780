package unnamed;

/**
 * A multiple linear regression model estimated using OLS.
 */
public final class RegressionSolver {
    public HouseholderQr decomposition = null;
    public DoubleVector response;
    public DoubleArrayMatrix design;
    public boolean noIntercept = false;


    /**
     * Loads model x and y sample data from two arrays of <code>double</code>,
     * overriding any previous sample.
     *
     * Computes and caches QR decomposition of the X matrix.
     * @param y the array representing the y sample
     * @param x the array representing the x samples
     * @throws NoDataException if the {@code y} array is empty.
     * @throws DimensionMismatchException if the {@code x} and {@code y} array
     * are not the same size, or if the {@code x} array is not rectangular.
     * @throws InsufficientDataException if the number of rows in the {@code x}
     * array is not larger than the number of columns.
     * @throws NoDataException if the {@code x} array is empty.
     */
    public final void setData(
            double[] y, double[][] x)
            throws InsufficientDataException {
        // Length mismatch is reported before emptiness, so x[0] below is read only once both
        // arrays hold at least one row.
        if (x.length != y.length) {
            throw new DimensionMismatchException(y.length, x.length);
        }

        if (x.length == 0) {  // Must be no y data either
            throw new NoDataException();
        }
        // Rows must exceed predictor columns; the check counts one extra column even when
        // noIntercept is set. For example, 3 predictors need at least 4 rows.
        if (x[0].length + 1 > x.length) {
            throw new InsufficientDataException(
                    LocalizedFormat.NOT_ENOUGH_DATA_FOR_NUMBER_OF_PREDICTORS,
                    x.length, x[0].length);
        }
        if (y.length == 0) {
            throw new NoDataException();
        }
        // response is replaced before the row checks below, so a ragged x leaves the new response
        // with the previous design and decomposition.
        response = new DoubleVector(y);
        final DoubleArrayMatrix m;
        if (x.length == 0) {
            throw new NoDataException();
        }
        // No column of ones is added, so the fit is forced through the origin.
        if (noIntercept) {
            m = new DoubleArrayMatrix(x, true);
        } else {
            final int nVars = x[0].length;
            // Column 0 holds the intercept and predictors shift right by one. For example, row {2,
            // 5} becomes {1, 2, 5}.
            final double[][] xAug = new double[x.length][nVars + 1];
            for (int i = 0; i < x.length; i++) {
                if (x[i].length != nVars) {
                    throw new DimensionMismatchException(x[i].length, nVars);
                }
                xAug[i][0] = 1.0d;
                System.arraycopy(x[i], 0, xAug[i], 1, nVars);
            }
            m = new DoubleArrayMatrix(xAug, false);
        }
        design = m;
        decomposition = new HouseholderQr(m, 0.0);
    }

    /**
     * setData must have been called first; otherwise decomposition is null and this throws
     * NullPointerException.
     */
    public final double[] solve() {
        // Extract the transposed QR data, the R diagonal and the singularity threshold
        final HouseholderQr qr = decomposition;
        final double[][] qrt = qr.qrt;
        final double[] rDiag = qr.rDiag;
        final double threshold = qr.threshold;
        final DoubleVector y = response;
        // Because the QR data is transposed, n is the number of coefficients and m is the number
        // of observations.
        final int n = qrt.length;
        final int m = qrt[0].length;

        // Checks
        if (y.data.length != m) {
            throw new DimensionMismatchException(y.data.length, m);
        }
        boolean nonSingular = true;
        // Any R diagonal entry at or below the threshold stops the solve before any arithmetic.
        for (int i = 0; i < rDiag.length; i++) {
            if (MathUtil.abs(rDiag[i]) <= threshold) {
                nonSingular = false;
                break;
            }
        }
        if (!nonSingular) {
            throw new SingularMatrixException();
        }

        // Get beta hat least squares estimators
        final double[] b = new double[n];
        // y1 is rewritten in place: first to transpose(Q) * y, then to the coefficients.
        final double[] y1 = y.toArray();
        // Compute transpose(Q) * y
        for (int i = 0; i < Math.min(m, n); i++) {
            final double[] qti = qrt[i];
            double dotProduct = 0;
            for (int j = i; j < m; j++) {
                dotProduct += y1[j] * qti[j];
            }
            // Applies the i-th Householder reflection to y1 from row i down; rows above i are left
            // unchanged.
            final double coeff = dotProduct / (rDiag[i] * qti[i]);
            for (int j = i; j < m; j++) {
                final double yj = y1[j];
                y1[j] = qti[j] * coeff + yj;
            }
        }
        // Back substitution
        for (int i = rDiag.length - 1; i >= 0; i--) {
            y1[i] /= rDiag[i];
            final double bi = y1[i];
            final double[] ri = qrt[i];
            b[i] = bi;
            for (int j = 0; j < i; j++) {
                y1[j] -= ri[j] * bi;
            }
        }

        // With an intercept, b[0] is the intercept and b[k] belongs to x column k - 1.
        return new DoubleVector(b, false).data.clone();
    }

}
