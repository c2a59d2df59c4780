/*
 * Jackson serializer that writes any value as a JSON string of its toString(), so an Integer 42
 * becomes "42". The protected constructor passes a null JavaType.
 */
package unnamed;
import com.fasterxml.jackson.databind.ser.std.StdSerializer;

import java.io.IOException;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.SerializerProvider;

@Deprecated
public final class ToStringSerializer2
        extends StdSerializer<Object> {

    protected ToStringSerializer2() {
        super((JavaType) null);
    }

    @Override
    public final void serialize(Object result, JsonGenerator generator, SerializerProvider provider)
            throws IOException {
        generator.writeString(result.toString());
    }
}
