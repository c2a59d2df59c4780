/*
 * Jackson serializer that writes Integer values as plain JSON integers, declaring INT as number
 * type and "integer" as schema type to the base class.
 */
package unnamed;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.ser.std.NumberSerializers;

import java.io.IOException;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.databind.jsontype.TypeSerializer;

@RuntimeTypeMarker
public final class IntegerSerializer extends NumberSerializers.Base<Object> {
    public IntegerSerializer(Class<?> cls) {
        super(cls, JsonParser.NumberType.INT, "integer");
    }

    @Override
    public final void serialize(Object value, JsonGenerator jsonGenerator, SerializerProvider serializerProvider) throws IOException {
        // Casts without checking, so a value that is not an Integer throws ClassCastException.
        jsonGenerator.writeNumber(((Integer) value).intValue());
    }

    @Override
    public final void serializeWithType(Object value, JsonGenerator jsonGenerator, SerializerProvider serializerProvider, TypeSerializer typeIdResolver) throws IOException {
        // The type serializer is not used, so no type id is written even under polymorphic typing;
        // the value comes out as a bare number.
        serialize(value, jsonGenerator, serializerProvider);
    }
}
