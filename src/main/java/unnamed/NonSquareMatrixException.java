/*
 * Commons Math dimension-mismatch exception for a matrix whose row and column counts differ.
 */
package unnamed;

import org.apache.commons.math3.exception.util.LocalizedFormats;
import org.apache.commons.math3.exception.DimensionMismatchException;

public final class NonSquareMatrixException extends DimensionMismatchException {
    private static final long serialVersionUID = -660069396594485772L;

    /**
     * The row and column counts fill the localized NON_SQUARE_MATRIX message.
     */
    public NonSquareMatrixException(int rows, int columns) {
        super(LocalizedFormats.NON_SQUARE_MATRIX, rows, columns);
    }
}
