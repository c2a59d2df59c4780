package unnamed;

import java.io.IOException;

@RuntimeTypeMarker
public final class IntegerSerializer extends NumberSerializer<Object> {
    public IntegerSerializer(Class<?> cls) {
        super(cls, JsonFormat.NumberType.INT);
    }

    @Override
    public final void serializeValue(Object value, JsonGenerator jsonGenerator, SerializerProvider serializerProvider) throws IOException {
        // The value must be an Integer and is written as a bare number.
        jsonGenerator.writeNumber(((Integer) value).intValue());
    }

    @Override
    public final void serializeWithType(Object value, JsonGenerator jsonGenerator, SerializerProvider serializerProvider, TypeIdResolver typeIdResolver) throws IOException {
        // Type information is ignored, so typed and untyped output are the same.
        serializeValue(value, jsonGenerator, serializerProvider);
    }
}
