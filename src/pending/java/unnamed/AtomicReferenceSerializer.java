/*
 * Serializes AtomicReference values through ReferenceSerializerBase, which receives the reference
 * type, the type serializer and the value serializer.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class AtomicReferenceSerializer extends ReferenceSerializerBase<AtomicReference<?>> {
    private static final long serialVersionUID = 1;

    public AtomicReferenceSerializer(ReferenceJavaType referenceType, boolean unwrap, TypeInfoSerializer t, ObjectSerializer<Object> ser) {
        super(referenceType, t, ser);
    }

    /**
     * Copy constructor that passes the source serializer and every replacement setting to the
     * superclass unchanged.
     */
    public AtomicReferenceSerializer(AtomicReferenceSerializer src,
            Introspectable prop,
            TypeInfoSerializer t, ObjectSerializer<?> ser,
            TextTransformer fromAnnotations, Object suppressableValue, boolean isUnwrapping) {
        super(src, prop, t, ser, fromAnnotations, suppressableValue, isUnwrapping);
    }

}
