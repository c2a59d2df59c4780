package unnamed;

import java.io.IOException;

@RuntimeTypeMarker
public final class StringValueSerializer extends ScalarSerializer<Object> {

    private static final long serialVersionUID = 1L;

    public StringValueSerializer() {
        super(String.class, false);
    }

    @Override
    public final boolean isEmpty(SerializerContext provider, Object obj) {
        // The cast is unchecked, so a non-String value throws ClassCastException. Only zero length
        // counts as empty.
        return ((String) obj).isEmpty();
    }

    @Override
    public final void serialize(Object obj, JsonOutput output, SerializerContext context) throws IOException {
        output.writeString((String) obj);
    }

    @Override
    public final void serializeWithType(Object obj, JsonOutput output, SerializerContext context, TypeInfoSerializer typeSerializer) throws IOException {
        // The type serializer is ignored and no type id is written, so output matches serialize.
        output.writeString((String) obj);
    }
}
