/*
 * isValid accepts every code and records it; getCode returns the latest, or -1 before any.
 */
package unnamed;

public final class ValueHolder implements CodeValidator {
  public int value = -1;

  @Override
  public final int getCode() {
    return value;
  }

  @Override
  public final boolean isValid(int i) {
    this.value = i;
    return true;
  }
}
