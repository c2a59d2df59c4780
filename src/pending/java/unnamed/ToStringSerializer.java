package unnamed;

import java.io.IOException;

public final class ToStringSerializer<T> extends ScalarSerializer<T> {
    public ToStringSerializer(Class<?> cls) {
        super(cls, false);
    }

    /**
     * Writes obj.toString() as a JSON string. A null obj throws NullPointerException.
     */
    @Override
    public final void serialize(T obj, JsonGenerator gen, JsonWriter2 provider) throws IOException {
        gen.writeString(obj.toString());
    }

    @Override
    public final void serializeWithType(T obj, JsonGenerator gen, JsonWriter2 provider, TypeIdResolver typeSer) throws IOException {
        // The string is enclosed in the type prefix and suffix, with VALUE_EMBEDDED_OBJECT as the
        // shape hint.
        TypeSerializationInfo writeTypePrefix = typeSer.writeTypePrefix(gen, typeSer.typeId(obj, JsonToken2.VALUE_EMBEDDED_OBJECT));
        gen.writeString(obj.toString());
        typeSer.writeTypeSuffix(gen, writeTypePrefix);
    }
}
