/*
 * Jackson value node holding one string. It reports the STRING node type and the VALUE_STRING
 * token, compares and hashes by the string's content, and serializes as a JSON string, or as JSON
 * null when the held string is null.
 */
package unnamed;

import java.io.IOException;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.node.ValueNode;
import com.fasterxml.jackson.databind.node.JsonNodeType;
import com.fasterxml.jackson.core.JsonToken;

public final class StringNode extends ValueNode
{
    
    /**
     * Shared instance for the empty string, so callers can reuse it instead of allocating.
     */
    public final static StringNode EMPTY = new StringNode("");
    private static final long serialVersionUID = 2L;
    /**
     * Textual contents of this node.
     */
    public final String value;

    public StringNode(String v)
    {
        value = v;
    }

    @Override
    public final JsonNodeType getNodeType()
    {
        return JsonNodeType.STRING;
    }

    @Override
    public final JsonToken asToken() { return JsonToken.VALUE_STRING; }

    @Override
    public final boolean equals(Object o)
    {
        if (o == this) return true;
        if (o == null) return false;
        // Two StringNodes are equal when their strings are equal, so distinct instances holding
        // "a" compare equal and hash alike.
        if (o instanceof StringNode) {
            String otherValue = ((StringNode) o).value;
            return otherValue.equals(value);
        }
        return false;
    }

    @Override
    public final int hashCode() { return value.hashCode(); }

    @Override
    public final String asText() { return value; }

    @Override
    public final void serialize(JsonGenerator g, SerializerProvider provider)
            throws IOException
    {
        String value = this.value;
        // A null value writes JSON null rather than an empty string.
        if (value == null) {
            g.writeNull();
        } else {
            g.writeString(value);
        }
    }
}
