/*
 * Writes a Short value as a JSON integer number through Jackson, with one shared instance.
 */
package unnamed;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.ser.std.NumberSerializers;

import java.io.IOException;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.annotation.JacksonStdImpl;
import com.fasterxml.jackson.annotation.JsonFormat;

@JacksonStdImpl
public final class ShortSerializer extends NumberSerializers.Base<Object> {
    public static final ShortSerializer INSTANCE = new ShortSerializer();

    public ShortSerializer() {
        // The handled type is Short, and it reports an INT number type with schema type "number".
        super(Short.class, JsonParser.NumberType.INT, "number");
    }

    @Override
    public final void serialize(Object obj, JsonGenerator jsonGenerator, SerializerProvider serializerProvider) throws IOException {
        // The cast assumes a Short; any other object throws ClassCastException.
        jsonGenerator.writeNumber(((Short) obj).shortValue());
    }
}
