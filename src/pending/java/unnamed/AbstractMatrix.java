/*
 * Gives matrix types equality, hashing, text output, transposition and sub-matrix copying, all
 * computed from the abstract accessors for row count, column count and entry. Subclasses supply
 * createMatrix so transpose can build a result of their own kind, which walkInRowOrder then fills
 * entry by entry through a TransposeWalker.
 */
package unnamed;

import java.text.FieldPosition;
import java.util.Locale;
import java.util.Objects;

public abstract class AbstractMatrix extends SdkCommonUtil implements Matrix {
  public static final NumberFormatWrapper DEFAULT_FORMAT;

  static {
    // The US locale fixes the decimal separator, and a minimum of one fraction digit keeps whole
    // values from printing with no fractional part.
    NumberFormatWrapper forLocale = NumberFormatWrapper.forLocale(Locale.US);
    DEFAULT_FORMAT = forLocale;
    forLocale.numberFormat.setMinimumFractionDigits(1);
  }

  public AbstractMatrix() {
  }

  /**
   * Prints the simple class name, taken after the last '.', then rows in braces, e.g. a 2x2 matrix
   * gives Name{{a,b},{c,d}} with each entry formatted by DoubleFormatter.
   */
  @Override
  public final String toString() {
    StringBuilder sb = new StringBuilder();
    String substring = getClass().getName();
    StringBuilder m = sb.append(substring.substring(substring.lastIndexOf(46) + 1));
    NumberFormatWrapper format = DEFAULT_FORMAT;
    Objects.requireNonNull(format);
    StringBuffer buffer = new StringBuffer();
    FieldPosition position = new FieldPosition(0);
    position.setBeginIndex(0);
    position.setEndIndex(0);
    buffer.append("{");
    int rowDimension = getRowDimension();
    for (int i = 0; i < rowDimension; i++) {
      buffer.append("{");
      for (int i2 = 0; i2 < getColumnDimension(); i2++) {
        if (i2 > 0) {
          buffer.append(",");
        }
        DoubleFormatter.formatDouble(getEntry(i, i2), format.numberFormat, buffer, position);
      }
      buffer.append("}");
      if (i < rowDimension - 1) {
        buffer.append(",");
      }
    }
    m.append(buffer.append("}").toString());
    return m.toString();
  }

  /**
   * Rejects a row or column count below 1, checking rows first and carrying the bad value in the
   * NumberPayload.
   */
  public AbstractMatrix(int i, int i2) throws NumberPayload {
    if (i < 1) {
      throw new NumberPayload(Integer.valueOf(i));
    } else if (i2 < 1) {
      throw new NumberPayload(Integer.valueOf(i2));
    }
  }

  /**
   * Any Matrix with the same dimensions and entries is equal, whatever its class; entries compare
   * with !=, so 0.0 equals -0.0 and a NaN entry makes two distinct matrices unequal.
   */
  @Override
  public final boolean equals(Object obj) {
    if (obj == this) {
      return true;
    }
    if (!(obj instanceof Matrix)) {
      return false;
    }
    Matrix matrix = (Matrix) obj;
    int rowDimension = getRowDimension();
    int columnDimension = getColumnDimension();
    if (matrix.getColumnDimension() != columnDimension || matrix.getRowDimension() != rowDimension) {
      return false;
    }
    for (int i = 0; i < rowDimension; i++) {
      for (int i2 = 0; i2 < columnDimension; i2++) {
        if (getEntry(i, i2) != matrix.getEntry(i, i2)) {
          return false;
        }
      }
    }
    return true;
  }

  @Override
  public final int hashCode() {
    int rowDimension = getRowDimension();
    int columnDimension = getColumnDimension();
    // Seeded from the dimensions, e.g. a 1x1 matrix starts at (217 + 1) * 31 + 1 = 6759.
    int i = (217 + rowDimension) * 31 + columnDimension;
    for (int i2 = 0; i2 < rowDimension; i2++) {
      for (int i3 = 0; i3 < columnDimension; i3++) {
        // Each entry's hash is weighted by its position, (column + 1) * 17 + (row + 1) * 11, so
        // equal values in different cells contribute differently.
        i = (i * 31) + (NumberUtils.hashDouble(
            getEntry(i2, i3)) * ((i3 + 1) * 17 + (i2 + 1) * 11));
      }
    }
    return i;
  }

  public final boolean isSquare() {
    return getColumnDimension() == getRowDimension();
  }

  @Override
  public Matrix transpose() {
    int rowDimension = getRowDimension();
    Matrix createMatrix = createMatrix(getColumnDimension(), rowDimension);
    walkInOptimizedOrder(new TransposeWalker(createMatrix));
    return createMatrix;
  }

  public abstract Matrix createMatrix(int i, int i2) throws NumberPayload;

  /**
   * Uses row order and returns 0.0 regardless of the walk.
   */
  public double walkInOptimizedOrder(MatrixWalker matrixWalker) {
    walkInRowOrder(matrixWalker);
    return 0.0;
  }

  /**
   * The walker must be a TransposeWalker or the cast fails.
   */
  public void walkInRowOrder(MatrixWalker matrixWalker) {
    int rowDimension = getRowDimension();
    int columnDimension = getColumnDimension();
    for (int i = 0; i < rowDimension; i++) {
      for (int i2 = 0; i2 < columnDimension; i2++) {
        double entry = getEntry(i, i2);
        ((TransposeWalker) matrixWalker).visitEntry(i, i2, entry);
      }
    }
  }

  public double walkSubMatrix(MatrixWalker matrixWalker, int i, int i2, int i3) throws OutOfRangeException, NumberIsTooSmallException {
    walkSubMatrixInOrder(matrixWalker, i, i2, i3);
    return 0.0;
  }

  /**
   * Rows always run from 0 to i and columns from i2 to i3, inclusive; each entry of this matrix in
   * that block goes to the writer, which must be a SubMatrixWriter.
   */
  public void walkSubMatrixInOrder(MatrixWalker matrixWalker, int i, int i2, int i3) throws OutOfRangeException, NumberIsTooSmallException {
    RangeValidator.checkRangeBounds(this, i, i2, i3);
    getRowDimension();
    getColumnDimension();
    SubMatrixWriter subMatrixWriter = (SubMatrixWriter) matrixWalker;
    subMatrixWriter.setColumnOffset(i2);
    for (int i4 = 0; i4 <= i; i4++) {
      for (int i5 = i2; i5 <= i3; i5++) {
        subMatrixWriter.setEntry(i4, i5, getEntry(i4, i5));
      }
    }
  }

  public final void setSubMatrix(int i, int i2, int i3, double[][] dArr) throws OutOfRangeException, NumberIsTooSmallException, MatrixDimensionException {
    int i4 = 0;
    RangeValidator.checkRangeBounds(this, i, i2, i3);
    int i5 = 0 - 0;
    // Needed size of dArr is i + 1 rows by i3 - i2 + 1 columns, e.g. i = 1, i2 = 2, i3 = 4 needs 2
    // rows of at least 3.
    int i6 = (i + 1) - i5;
    int i7 = (i3 + 1) - i2;
    if (dArr.length < i6 || dArr[0].length < i7) {
      throw new MatrixDimensionException(dArr.length, dArr[0].length, i6, i7);
    }
    // Every row, not just the first, must be long enough; the exception gets the actual row count,
    // the short row's length and the needed sizes.
    while (i4 < i6) {
      if (dArr[i4].length >= i7) {
        i4++;
      } else {
        throw new MatrixDimensionException(dArr.length, dArr[i4].length, i6, i7);
      }
    }
    walkSubMatrix(new SubMatrixWriter(dArr), i, i2, i3);
  }

  @Override
  public abstract int getColumnDimension();

  @Override
  public abstract double getEntry(int i, int i2) throws OutOfRangeException;

  @Override
  public abstract int getRowDimension();
}
