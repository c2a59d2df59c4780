/*
 * Represents a JSON boolean as an immutable Jackson tree node that writes its flag straight to a
 * generator. Two shared instances cover both values, and deserialization is routed back to them.
 */
package unnamed;

import java.io.IOException;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.node.ValueNode;
import com.fasterxml.jackson.databind.node.JsonNodeType;
import com.fasterxml.jackson.core.JsonToken;

public final class BooleanNode extends ValueNode {
    private static final long serialVersionUID = 2;
    public static final BooleanNode TRUE = new BooleanNode(true);
    public static final BooleanNode FALSE = new BooleanNode(false);
    public final boolean value;

    public BooleanNode(boolean z) {
        this.value = z;
    }

    @Override
    public final JsonNodeType getNodeType() {
        return JsonNodeType.BOOLEAN;
    }

    @Override
    public final JsonToken asToken() {
        return this.value ? JsonToken.VALUE_TRUE : JsonToken.VALUE_FALSE;
    }

    @Override
    public final void serialize(JsonGenerator jsonGenerator, SerializerProvider serializerProvider) throws IOException {
        jsonGenerator.writeBoolean(this.value);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj == null || !(obj instanceof BooleanNode)) {
            return false;
        }
        // Equality depends only on the flag, so new BooleanNode(true) equals TRUE even though they
        // are distinct objects.
        return this.value == ((BooleanNode) obj).value;
    }

    @Override
    public final String asText() {
        return this.value ? "true" : "false";
    }

    @Override
    public final int hashCode() {
        // Fixed, distinct codes per value keep hashing consistent with equals.
        return this.value ? 3 : 1;
    }

    /**
     * Java deserialization substitutes the returned object, so a read-back node becomes TRUE or
     * FALSE itself.
     */
    public Object readResolve() {
        return this.value ? TRUE : FALSE;
    }
}
