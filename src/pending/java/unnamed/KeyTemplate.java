/*
 * Passes raw key bytes to KeyedPrimitiveBase and supplies KeyedPrimitiveImpl instances as its
 * concrete primitive for a given input size.
 */
package unnamed;

import java.security.InvalidKeyException;

public final class KeyTemplate extends KeyedPrimitiveBase {
    public KeyTemplate(byte[] bytes) throws InvalidKeyException {
        super(bytes);
    }

    @Override
    public final KeyedPrimitive createPrimitive(byte[] bytes, int inputSize) throws InvalidKeyException {
        return new KeyedPrimitiveImpl(bytes, inputSize);
    }
}
