/*
 * Jackson serializer that writes any value as the JSON string from its toString(). INSTANCE
 * targets Object, and the Class constructor lets callers bind it to a narrower handled type.
 */
package unnamed;
import com.fasterxml.jackson.core.type.WritableTypeId;
import com.fasterxml.jackson.databind.ser.std.StdScalarSerializer;
import com.fasterxml.jackson.databind.annotation.JacksonStdImpl;

import java.io.IOException;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.jsontype.TypeSerializer;

@JacksonStdImpl
public final class ToStringSerializer<T> extends StdScalarSerializer<T> {
    public static final ToStringSerializer<Object> INSTANCE = new ToStringSerializer<>();

    public ToStringSerializer() {
        this(Object.class);
    }

    public ToStringSerializer(Class<?> cls) {
        super(cls, false);
    }

    public final String toStringValue(Object obj) {
        return obj.toString();
    }

    @Override
    public final void serialize(T obj, JsonGenerator gen, SerializerProvider provider) throws IOException {
        // Precondition: obj is non-null, since toString() is called on it directly.
        gen.writeString(obj.toString());
    }

    @Override
    public final void serializeWithType(T obj, JsonGenerator gen, SerializerProvider provider, TypeSerializer typeSer) throws IOException {
        // With polymorphic typing, the type id is written around the string. The
        // VALUE_EMBEDDED_OBJECT shape tells the TypeSerializer how to wrap a scalar, and the
        // returned prefix must be passed back to writeTypeSuffix to close it.
        WritableTypeId writeTypePrefix = typeSer.writeTypePrefix(gen, typeSer.typeId(obj, JsonToken.VALUE_EMBEDDED_OBJECT));
        gen.writeString(obj.toString());
        typeSer.writeTypeSuffix(gen, writeTypePrefix);
    }
}
