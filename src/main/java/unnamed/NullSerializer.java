/*
 * Singleton JSON node standing for null: it reports the NULL node type and the VALUE_NULL token,
 * reads as the text "null", and writes through the provider's null serializer.
 */
package unnamed;

import java.io.IOException;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.node.ValueNode;
import com.fasterxml.jackson.databind.node.JsonNodeType;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.SerializerProvider;

public final class NullSerializer extends ValueNode
{
    private static final long serialVersionUID = 1L;

    public final static NullSerializer INSTANCE = new NullSerializer();

    @Override
    public final JsonNodeType getNodeType() {
        return JsonNodeType.NULL;
    }

    @Override
    public final JsonToken asToken() { return JsonToken.VALUE_NULL; }

    @Override
    public final void serialize(JsonGenerator jg, SerializerProvider provider) throws IOException {
        provider.defaultSerializeNull(jg);
    }

    @Override
    public final boolean equals(Object o) {
        // Any NullSerializer equals any other, which matches the constant hashCode taken from the
        // NULL enum ordinal.
        return (o == this) || (o instanceof NullSerializer);
    }

    @Override
    public final int hashCode() {
        return JsonNodeType.NULL.ordinal();
    }

    @Override
    public final String asText() {
        return "null";
    }

    /**
     * Java deserialization swaps in INSTANCE for the copy it reads, so only one instance exists.
     */
    public Object readResolve() {
        return INSTANCE;
    }

}
