/*
 * Declares an index-addressed sequence of doubles with size and emptiness checks. equals and
 * hashCode always throw MathUnsupportedOperationException, so instances cannot be compared or used
 * in hash-based collections.
 */
package unnamed;

import org.apache.commons.math3.exception.MathUnsupportedOperationException;
import org.apache.commons.math3.exception.OutOfRangeException;

public abstract class ScalarReader {
    public abstract double getDouble(int i) throws OutOfRangeException;

    public abstract boolean isEmpty();

    public abstract int size();

    @Override
    public boolean equals(Object cborScalarReader) throws MathUnsupportedOperationException {
        throw new MathUnsupportedOperationException();
    }

    @Override
    public int hashCode() throws MathUnsupportedOperationException {
        throw new MathUnsupportedOperationException();
    }
}
