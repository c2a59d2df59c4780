package unnamed;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.deser.std.StdDeserializer;

import java.io.IOException;

public final class EmbeddedObjectDeserializer extends StdDeserializer<Object> {
    private static final long serialVersionUID = 1;
    public final JavaType valueType;
    public final String propertyName;

    public EmbeddedObjectDeserializer(JavaType valueType, String propertyName) {
        super(valueType);
        this.valueType = valueType;
        this.propertyName = propertyName;
    }

    @Override
    public final Object deserialize(JsonParser p, DeserializationContext ctxt) throws IOException {
        // Accepts only an embedded-object token whose value is null or assignable to valueType.
        if (p.currentToken() == JsonToken.VALUE_EMBEDDED_OBJECT) {
            Object ob = p.getEmbeddedObject();
            if (ob == null || this.valueType.getRawClass().isAssignableFrom(ob.getClass())) {
                return ob;
            }
        }
        ctxt.reportBadDefinition(this.valueType, this.propertyName);
        // If reportBadDefinition returns, throw null raises a NullPointerException, so this method never
        // returns normally on a mismatch.
        throw null;
    }
}
