package unnamed;

public final class TransposeWalker extends AbstractMatrixWalker {
  public final Matrix target;

  public TransposeWalker(Matrix matrix) {
    super();
    this.target = matrix;
  }

  public final void visitEntry(int i, int i2, double d) {
    this.target.setEntry(i2, i, d);
  }
}
