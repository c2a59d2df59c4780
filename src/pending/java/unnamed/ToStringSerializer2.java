package unnamed;

import java.io.IOException;

@Deprecated
public final class ToStringSerializer2
        extends SerializerBase<Object> {
    protected ToStringSerializer2() {
        super((JavaType) null);
    }

    /**
     * Writes the value's toString() text. result must be non-null.
     */
    @Override
    public final void serialize(Object result, JsonGenerator generator, SerializerProvider provider)
            throws IOException {
        generator.writeString(result.toString());
    }
}
