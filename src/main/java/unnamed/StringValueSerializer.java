/*
 * Serializes a value that is a String as a JSON string through Jackson. serializeWithType writes
 * the same plain string as serialize, so no type id is added even when polymorphic typing is
 * active.
 */
package unnamed;

import java.io.IOException;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.jsontype.TypeSerializer;
import com.fasterxml.jackson.databind.ser.std.StdScalarSerializer;

@RuntimeTypeMarker
public final class StringValueSerializer extends StdScalarSerializer<Object> {

    private static final long serialVersionUID = 1L;

    public StringValueSerializer() {
        super(String.class, false);
    }

    @Override
    public final boolean isEmpty(SerializerProvider provider, Object obj) {
        // Reporting an empty string as empty lets Jackson's NON_EMPTY inclusion leave such values
        // out.
        return ((String) obj).isEmpty();
    }

    @Override
    public final void serialize(Object obj, JsonGenerator output, SerializerProvider context) throws IOException {
        output.writeString((String) obj);
    }

    @Override
    public final void serializeWithType(Object obj, JsonGenerator output, SerializerProvider context, TypeSerializer typeSerializer) throws IOException {
        output.writeString((String) obj);
    }
}
