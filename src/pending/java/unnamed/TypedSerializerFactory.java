package unnamed;

public interface TypedSerializerFactory {
    /**
     * Throws uz0 when no typed serializer can be built.
     */
    TypeAdapter3<?> createTypedSerializer(xx deserializationContext, Introspectable introspectable) throws uz0;
}
