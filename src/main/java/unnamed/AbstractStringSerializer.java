/*
 * Base Jackson serializer that writes any value as one JSON string made by a subclass's
 * toStringValue. The same string decides whether the value is empty, and the typed path wraps the
 * plain serialize call in a type id.
 */
package unnamed;
import com.fasterxml.jackson.databind.ser.std.StdSerializer;

import java.io.IOException;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.type.WritableTypeId;
import com.fasterxml.jackson.databind.jsontype.TypeSerializer;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.SerializerProvider;

public abstract class AbstractStringSerializer extends StdSerializer<Object>
{
    public AbstractStringSerializer(Class<?> t)
    { super(t, false); }

    @Override
    public boolean isEmpty(SerializerProvider prov, Object value) {
        // An empty string makes the value count as empty, which Jackson checks for NON_EMPTY
        // inclusion.
        return toStringValue(value).isEmpty();
    }

    @Override
    public void serialize(Object value, JsonGenerator gen, SerializerProvider prov) throws IOException {
        gen.writeString(toStringValue(value));
    }

    @Override
    public final void serializeWithType(Object value, JsonGenerator g, SerializerProvider provider, TypeSerializer typeSer) throws IOException {
        // The type id is written as for a string value. Prefix and suffix must stay paired around
        // serialize, or the type wrapper is left unbalanced.
        WritableTypeId typeIdDef = typeSer.writeTypePrefix(g, typeSer.typeId(value, JsonToken.VALUE_STRING));
        serialize(value, g, provider);
        typeSer.writeTypeSuffix(g, typeIdDef);
    }

    /**
     * Both isEmpty and serialize call this, so one conversion governs both; a null result makes
     * isEmpty throw NullPointerException.
     */
    public abstract String toStringValue(Object value);
}
