/*
 * Jackson serializer that writes a java.nio Path as its URI string, with or without polymorphic
 * type information.
 */
package unnamed;

import java.io.IOException;
import java.nio.file.Path;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.jsontype.TypeSerializer;
import com.fasterxml.jackson.core.type.WritableTypeId;
import com.fasterxml.jackson.databind.ser.std.StdScalarSerializer;

public final class PathSerializer extends StdScalarSerializer {
    private static final long serialVersionUID = 1L;

    public PathSerializer() {
        super(Path.class);
    }

    @Override
    public final void serialize(Object value, JsonGenerator g, SerializerProvider provider) throws IOException {
        g.writeString(((Path) value).toUri().toString());
    }

    @Override
    public final void serializeWithType(Object value, JsonGenerator g, SerializerProvider provider, TypeSerializer typeSer)
        throws IOException
    {
        Path path = (Path) value;
        // Declares the value to the type serializer as a JSON string, so the type id wraps a
        // scalar; the prefix and suffix must be paired around the write.
        WritableTypeId typeIdDef = typeSer.writeTypePrefix(g, typeSer.typeId(path, Path.class, JsonToken.VALUE_STRING));
        g.writeString(path.toUri().toString());
        typeSer.writeTypeSuffix(g, typeIdDef);
    }
}
