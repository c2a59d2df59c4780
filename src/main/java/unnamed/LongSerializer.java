/*
 * Jackson serializer that writes each value as a JSON integer. It reports the LONG number type and
 * the "integer" schema type, both passed to the base class.
 */
package unnamed;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.annotation.JacksonStdImpl;
import com.fasterxml.jackson.databind.ser.std.NumberSerializers;

import java.io.IOException;

@SuppressWarnings("serial")
@JacksonStdImpl
public final class LongSerializer extends NumberSerializers.Base<Object>
{
    public LongSerializer(Class<?> rawType) {
        super(rawType, JsonParser.NumberType.LONG, "integer");
    }

    @Override
    public final void serialize(Object value, JsonGenerator g, SerializerProvider p) throws IOException {
        // The value is cast to Long, so values of any other type fail here with
        // ClassCastException.
        g.writeNumber((Long) value);
    }
}
