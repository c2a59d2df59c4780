/*
 * Contract for turning a Tink PrimitiveSet of B primitives into one P, exposing both classes at
 * runtime.
 */
package unnamed;

import com.google.crypto.tink.internal.PrimitiveSet;

import java.security.GeneralSecurityException;

public interface KeyPrimitiveFactory<B, P> {
    Class<B> getInputPrimitiveClass();

    Class<P> getPrimitiveClass();

    P getPrimitive(PrimitiveSet<B> primitiveSet) throws GeneralSecurityException;
}
