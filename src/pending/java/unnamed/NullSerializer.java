package unnamed;

import java.io.IOException;

public final class NullSerializer extends BaseJsonNode
{
    private static final long serialVersionUID = 1L;

    /**
     * Shared singleton; readResolve keeps it unique across Java deserialization.
     */
    public final static NullSerializer INSTANCE = new NullSerializer();

    @Override
    public final JsonType getJsonType() {
        return JsonType.NULL;
    }

    @Override
    public final JsonToken2 getJsonToken() { return JsonToken2.VALUE_NULL; }

    @Override
    public final void serialize(JsonGenerator jg, JsonWriter2 provider) throws IOException {
        provider.writeNull(jg);
    }

    @Override
    public final boolean equals(Object o) {
        // Any NullSerializer counts as equal, so deserialized copies still match INSTANCE.
        return (o == this) || (o instanceof NullSerializer);
    }

    @Override
    public final int hashCode() {
        // Constant hash, consistent with the type-only equality.
        return JsonType.NULL.ordinal();
    }

    public Object readResolve() {
        return INSTANCE;
    }

}
