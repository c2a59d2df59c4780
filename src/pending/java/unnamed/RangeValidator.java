package unnamed;

import java.util.Locale;

public final class RangeValidator {
    public static final int INDEX_BASE = 0;

    /**
     * Valid columns run from 0 to columnDimension - 1; with 5 columns the exception reports the
     * range 0 to 4.
     */
    public static void checkColumnIndex(Matrix2D matrix, int column) throws cl1 {
        if (column < 0 || column >= matrix.getColumnDimension()) {
            throw new cl1(LocalizedFormat.COLUMN_INDEX, column, INDEX_BASE, matrix.getColumnDimension() - 1);
        }
    }

    public static void checkCellIndex(Matrix2D matrix, int row, int column) throws cl1 {
        checkRowIndex(matrix, row);
        checkColumnIndex(matrix, column);
    }

    /**
     * Requires left column count to equal right row count, as matrix multiplication does; both
     * arguments must be DoubleArrayMatrix or the casts throw ClassCastException.
     */
    public static void checkSameSize(Matrix2D matrix, Matrix2D other) throws vy {
        DoubleArrayMatrix left = (DoubleArrayMatrix) matrix;
        int columnDimension = left.getColumnDimension();
        DoubleArrayMatrix right = (DoubleArrayMatrix) other;
        if (columnDimension != right.getRowDimension()) {
            throw new vy(left.getColumnDimension(), right.getRowDimension());
        }
    }

    public static void checkRowIndex(Matrix2D matrix, int row) throws cl1 {
        if (row < 0 || row >= matrix.getRowDimension()) {
            throw new cl1(LocalizedFormat.ROW_INDEX, row, INDEX_BASE, matrix.getRowDimension() - 1);
        }
    }

    /**
     * The start row is always 0. Both columns are range-checked before their order, so the order
     * error is reported only for in-range indices.
     */
    public static void checkRangeBounds(Matrix2D matrix, int endRow, int startColumn, int endColumn) throws mh1, cl1 {
        checkRowIndex(matrix, 0);
        int i = INDEX_BASE;
        checkRowIndex(matrix, endRow);
        if (endRow < 0) {
            throw new mh1(LocalizedFormat.INITIAL_ROW_AFTER_FINAL_ROW, Integer.valueOf(endRow), Integer.valueOf(i));
        }
        checkColumnIndex(matrix, startColumn);
        checkColumnIndex(matrix, endColumn);
        if (endColumn < startColumn) {
            throw new mh1(LocalizedFormat.INITIAL_COLUMN_AFTER_FINAL_COLUMN, Integer.valueOf(endColumn), Integer.valueOf(startColumn));
        }
    }

    static {
        // At class load, digit grouping is turned off on the number format returned for the
        // default locale.
        Locale locale = Locale.getDefault();
        NumberFormatWrapper.forLocale(locale);
        DefaultFormats.numberFormat(locale).setGroupingUsed(false);
    }
}
