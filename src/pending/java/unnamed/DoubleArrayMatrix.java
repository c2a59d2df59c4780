/*
 * Dense real matrix stored as a rectangular double[][], with entries addressed by zero-based row
 * and column. The constructors either copy the input through setData or, with copying turned off,
 * wrap the caller's array after the same shape checks, so later changes to that array show in the
 * matrix. Dimensions are read from the array itself, with the column count taken from row zero, so
 * all rows must keep the same length. Single-entry access checks its indices before touching the
 * array.
 */
package unnamed;

import java.io.Serializable;
import java.lang.reflect.Array;

public final class DoubleArrayMatrix extends AbstractMatrix implements Serializable {
    private static final long serialVersionUID = -1067294169172445528L;
    /**
     * After construction succeeds, every row has row zero's length.
     */
    public double[][] data;

    /**
     * With no array yet (the constructor path), the input is checked and deep-copied row by row.
     * With an array present, the input is written into the top-left corner through setEntry, after
     * its last row and column indices pass the range checks. Example: a 2x2 input on a 3x3 matrix
     * overwrites entries (0,0) through (1,1) and leaves the rest.
     */
    public final void setData(double[][] values) throws DimensionMismatchException, NoDataException, NullNotAllowedException {
        double[][] dArr = this.data;
        boolean z = true;
        if (dArr == null) {
            MatrixUtils.checkData(values);
            if (values.length == 0) {
                throw new NoDataException(LocalizedFormat.AT_LEAST_ONE_ROW);
            } else if (values[0].length == 0) {
                throw new NoDataException(LocalizedFormat.AT_LEAST_ONE_COLUMN);
            } else {
                // Row zero fixes the width. A later row of another length throws, reporting that
                // row's length and the expected one.
                int columnCount = values[0].length;
                this.data = (double[][]) Array.newInstance(Double.TYPE, new int[]{values.length, columnCount});
                for (int i = 0; i < this.data.length; i++) {
                    if (values[i].length == columnCount) {
                        System.arraycopy(values[i], 0, this.data[i + 0], 0, columnCount);
                    } else {
                        throw new DimensionMismatchException(values[i].length, columnCount);
                    }
                }
                return;
            }
        } else {
            MatrixUtils.checkData(values);
            int rowCount = values.length;
            if (rowCount == 0) {
                throw new NoDataException(LocalizedFormat.AT_LEAST_ONE_ROW);
            } else if (values[0].length == 0) {
                throw new NoDataException(LocalizedFormat.AT_LEAST_ONE_COLUMN);
            } else {
                int columnCount2 = values[0].length;
                int i2 = 1;
                // z stays true only when some row's length differs from row zero's; i2 then
                // indexes that row for the exception.
                while (true) {
                    if (i2 >= rowCount) {
                        z = false;
                        break;
                    } else if (values[i2].length != columnCount2) {
                        break;
                    } else {
                        i2++;
                    }
                }
                if (!z) {
                    RangeValidator.checkRowIndex(this, 0);
                    RangeValidator.checkColumnIndex(this, 0);
                    RangeValidator.checkRowIndex(this, (0 + rowCount) - 1);
                    RangeValidator.checkColumnIndex(this, (0 + columnCount2) - 1);
                    for (int i3 = 0; i3 < rowCount; i3++) {
                        for (int j = 0; j < columnCount2; j++) {
                            setEntry(i3 + 0, j + 0, values[i3][j]);
                        }
                    }
                    return;
                }
                throw new DimensionMismatchException(columnCount2, values[i2].length);
            }
        }
    }

    @Override
    public final RealMatrix createMatrix(int rows, int columns) throws NumberPayload {
        // The new matrix has the given size and starts with every entry at 0.0, since Java
        // zero-fills new double arrays.
        return new DoubleArrayMatrix(rows, columns);
    }

    /**
     * Visits every entry in row-major order, left to right within each row, reading straight from
     * the array with no per-entry checks.
     */
    @Override
    public final void walkInRowOrder(MatrixVisitor visitor) {
        int rowCount = getRowDimension();
        int columnCount = getColumnDimension();
        for (int i = 0; i < rowCount; i++) {
            double[] r = this.data[i];
            for (int j = 0; j < columnCount; j++) {
                ((TransposeWalker) visitor).visitEntry(i, j, r[j]);
            }
        }
    }

    @Override
    public final void walkSubMatrixInOrder(MatrixVisitor visitor, int rows, int startColumn, int endColumn) throws OutOfRangeException, NumberIsTooSmallException {
        // rows is the last row visited, inclusive, starting from row 0; columns run from
        // startColumn through endColumn inclusive. Example: rows 1 with columns 2 to 3 visits
        // (0,2), (0,3), (1,2) and (1,3).
        RangeValidator.checkRangeBounds(this, rows, startColumn, endColumn);
        getRowDimension();
        getColumnDimension();
        // The visitor must be a RowVisitor, and it is given the start column before any entry.
        RowVisitor rowVisitor = (RowVisitor) visitor;
        rowVisitor.setStartColumn(startColumn);
        for (int i = 0; i <= rows; i++) {
            double[] r = this.data[i];
            for (int j = startColumn; j <= endColumn; j++) {
                rowVisitor.visitEntry(i, j, r[j]);
            }
        }
    }

    public DoubleArrayMatrix(int rowDimension, int columnDimension) throws NumberPayload {
        super(rowDimension, columnDimension);
        this.data = (double[][]) Array.newInstance(Double.TYPE, new int[]{rowDimension, columnDimension});
    }

    @Override
    public final int getColumnDimension() {
        // Zero when there is no array or row zero is missing; otherwise row zero's length stands
        // for every row.
        double[][] dArr = this.data;
        if (dArr == null || dArr[0] == null) {
            return 0;
        }
        return dArr[0].length;
    }

    @Override
    public final double[][] getData() {
        int rowCount = getRowDimension();
        int columnCount = getColumnDimension();
        // Returns a deep copy, so changes to the result never reach this matrix.
        double[][] out = (double[][]) Array.newInstance(Double.TYPE, new int[]{rowCount, columnCount});
        for (int i = 0; i < rowCount; i++) {
            double[][] dArr = this.data;
            System.arraycopy(dArr[i], 0, out[i], 0, dArr[i].length);
        }
        return out;
    }

    public DoubleArrayMatrix(double[][] data2, boolean copyArray) throws DimensionMismatchException, NoDataException, NullNotAllowedException {
        if (copyArray) {
            setData(data2);
            return;
        }
        // No copy is made: the caller's array is validated and kept as is.
        if (data2 == null) {
            throw new NullNotAllowedException();
        }
        int rowCount = data2.length;
        if (rowCount == 0) {
            throw new NoDataException(LocalizedFormat.AT_LEAST_ONE_ROW);
        } else if (data2[0].length == 0) {
            throw new NoDataException(LocalizedFormat.AT_LEAST_ONE_COLUMN);
        } else {
            int columnCount = data2[0].length;
            for (int i = 1; i < rowCount; i++) {
                if (data2[i].length != columnCount) {
                    throw new DimensionMismatchException(data2[i].length, columnCount);
                }
            }
            this.data = data2;
        }
    }

    @Override
    public final int getRowDimension() {
        double[][] dArr = this.data;
        if (dArr == null) {
            return 0;
        }
        return dArr.length;
    }

    public DoubleArrayMatrix(double[][] data2) throws DimensionMismatchException, NoDataException, NullNotAllowedException {
        setData(data2);
    }

    @Override
    public final double getEntry(int row, int column) throws OutOfRangeException {
        RangeValidator.checkCellIndex(this, row, column);
        return this.data[row][column];
    }

    @Override
    public final void setEntry(int row, int column, double value) throws OutOfRangeException {
        RangeValidator.checkCellIndex(this, row, column);
        this.data[row][column] = value;
    }
}
