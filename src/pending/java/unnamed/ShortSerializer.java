package unnamed;

import java.io.IOException;

@JacksonStdImpl
public final class ShortSerializer extends NumberSerializer<Object> {
    public static final ShortSerializer INSTANCE = new ShortSerializer();

    public ShortSerializer() {
        // Declares Short as the handled type, with integer output shape.
        super(Short.class, JsonFormat.Shape.INT);
    }

    @Override
    public final void serialize(Object obj, JsonGenerator jsonGenerator, SerializerProvider serializerProvider) throws IOException {
        // The cast expects a Short; any other type throws ClassCastException.
        jsonGenerator.writeNumber(((Short) obj).shortValue());
    }
}
