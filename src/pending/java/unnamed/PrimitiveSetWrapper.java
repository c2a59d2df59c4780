/*
 * Exposes one KeyTypeHandler as a primitive factory: each request builds a new PrimitiveEntry that
 * pairs the handler with a class, and the supported classes are the keys of the handler's map.
 */
package unnamed;

import java.security.GeneralSecurityException;
import java.util.Set;

public final class PrimitiveSetWrapper implements KeyRegistry.PrimitiveFactory {
    public final KeyTypeHandler primitives;

    public PrimitiveSetWrapper(KeyTypeHandler keyManager) {
        this.primitives = keyManager;
    }

    @Override
    public final Marker<?> getPrimitiveMarker() {
        // The default marker uses the handler's own primitiveClass.
        return new PrimitiveEntry<>(this.primitives, this.primitives.primitiveClass);
    }

    @Override
    public final Set<Class<?>> getPrimitiveClasses() {
        return this.primitives.map.keySet();
    }

    @Override
    public final Class<?> getPrimitiveClass() {
        return this.primitives.getClass();
    }

    @Override
    public final <Q> Marker<Q> getPrimitive(Class<Q> cls) throws GeneralSecurityException {
        // PrimitiveEntry rejects an unsupported class with IllegalArgumentException, which is
        // rethrown as a GeneralSecurityException with the original as its cause.
        try {
            return new PrimitiveEntry<>(this.primitives, cls);
        } catch (IllegalArgumentException e) {
            throw new GeneralSecurityException("Primitive type not supported", e);
        }
    }
}
