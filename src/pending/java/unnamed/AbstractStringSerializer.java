package unnamed;

import java.io.IOException;

public abstract class AbstractStringSerializer extends BaseSerializer<Object>
{
    public AbstractStringSerializer(Class<?> t)
    { super(t, false); }

    @Override
    public boolean isEmpty2(JsonWriter2 prov, Object value) {
        // A value counts as empty when its string form is "".
        return toStringValue(value).isEmpty();
    }

    @Override
    public void serializeContents(Object value, JsonGenerator gen, JsonWriter2 prov) throws IOException {
        gen.writeString(toStringValue(value));
    }

    @Override
    public final void serializeWithType(Object value, JsonGenerator g, JsonWriter2 provider, TypeSerializer typeSer) throws IOException {
        // The type id is written as for a string value. Prefix and suffix must stay paired around
        // serializeContents, or the type wrapper is left unbalanced.
        WritableTypeId typeIdDef = typeSer.writeTypePrefix(g, typeSer.typeId(value, JsonToken2.VALUE_STRING));
        serializeContents(value, g, provider);
        typeSer.writeTypeSuffix(g, typeIdDef);
    }

    public abstract String toStringValue(Object value);
}
