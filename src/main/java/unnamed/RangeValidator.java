/*
 * Static bounds checks for commons-math matrices that throw commons-math exceptions with localized
 * message keys. Indices are zero-based and valid up to dimension minus one, and each out-of-range
 * error reports that allowed range. The static block runs once at class load with the default
 * locale, calling NumberFormatWrapper.forLocale and turning off grouping on a number format from
 * CompositeFormat.
 */
package unnamed;

import java.util.Locale;

import org.apache.commons.math3.exception.DimensionMismatchException;
import org.apache.commons.math3.exception.NumberIsTooSmallException;
import org.apache.commons.math3.exception.OutOfRangeException;
import org.apache.commons.math3.exception.util.LocalizedFormats;
import org.apache.commons.math3.linear.AnyMatrix;
import org.apache.commons.math3.linear.Array2DRowRealMatrix;
import org.apache.commons.math3.util.CompositeFormat;

public final class RangeValidator {
    public static final int INDEX_BASE = 0;

    public static void checkColumnIndex(AnyMatrix matrix, int column) throws OutOfRangeException {
        // With 3 columns, column 3 or -1 throws, reporting the allowed range 0 to 2.
        if (column < 0 || column >= matrix.getColumnDimension()) {
            throw new OutOfRangeException(LocalizedFormats.COLUMN_INDEX, column, INDEX_BASE, matrix.getColumnDimension() - 1);
        }
    }

    public static void checkCellIndex(AnyMatrix matrix, int row, int column) throws OutOfRangeException {
        // Rows are checked first, so when both indices are bad the row error is the one thrown.
        checkRowIndex(matrix, row);
        checkColumnIndex(matrix, column);
    }

    /**
     * Requires left column count to equal right row count, as matrix multiplication does; both
     * arguments must be Array2DRowRealMatrix or the casts throw ClassCastException.
     */
    public static void checkSameSize(AnyMatrix matrix, AnyMatrix other) throws DimensionMismatchException {
        Array2DRowRealMatrix left = (Array2DRowRealMatrix) matrix;
        int columnDimension = left.getColumnDimension();
        Array2DRowRealMatrix right = (Array2DRowRealMatrix) other;
        // A 2x3 left matrix and a 4x2 right one fail, reporting 3 against 4.
        if (columnDimension != right.getRowDimension()) {
            throw new DimensionMismatchException(left.getColumnDimension(), right.getRowDimension());
        }
    }

    public static void checkRowIndex(AnyMatrix matrix, int row) throws OutOfRangeException {
        if (row < 0 || row >= matrix.getRowDimension()) {
            throw new OutOfRangeException(LocalizedFormats.ROW_INDEX, row, INDEX_BASE, matrix.getRowDimension() - 1);
        }
    }

    /**
     * Checks a block whose rows run from 0 to endRow and columns from startColumn to endColumn,
     * both ends inclusive.
     */
    public static void checkRangeBounds(AnyMatrix matrix, int endRow, int startColumn, int endColumn) throws NumberIsTooSmallException, OutOfRangeException {
        // The start row is fixed at 0, so a matrix with no rows fails here.
        checkRowIndex(matrix, 0);
        int i = INDEX_BASE;
        checkRowIndex(matrix, endRow);
        if (endRow < 0) {
            throw new NumberIsTooSmallException(LocalizedFormats.INITIAL_ROW_AFTER_FINAL_ROW, Integer.valueOf(endRow), Integer.valueOf(i), false);
        }
        checkColumnIndex(matrix, startColumn);
        checkColumnIndex(matrix, endColumn);
        // Equal columns pass as a one-column block; start 3 with end 1 throws, reporting 1 against
        // 3.
        if (endColumn < startColumn) {
            throw new NumberIsTooSmallException(LocalizedFormats.INITIAL_COLUMN_AFTER_FINAL_COLUMN, Integer.valueOf(endColumn), Integer.valueOf(startColumn), false);
        }
    }

    static {
        Locale locale = Locale.getDefault();
        NumberFormatWrapper.forLocale(locale);
        CompositeFormat.getDefaultNumberFormat(locale).setGroupingUsed(false);
    }
}
