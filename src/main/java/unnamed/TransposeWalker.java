/*
 * Copies each visited entry at (row, column) into target at (column, row), so a full walk writes
 * the transpose into target.
 */
package unnamed;
import org.apache.commons.math3.linear.DefaultRealMatrixPreservingVisitor;

import org.apache.commons.math3.linear.RealMatrix;

public final class TransposeWalker extends DefaultRealMatrixPreservingVisitor {
  public final RealMatrix target;

  public TransposeWalker(RealMatrix matrix) {
    super();
    this.target = matrix;
  }

  public final void visit(int i, int i2, double d) {
    this.target.setEntry(i2, i, d);
  }
}
