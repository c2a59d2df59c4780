package unnamed;

import java.io.IOException;
import java.nio.file.Path;

public final class PathSerializer extends ScalarSerializerBase {
    private static final long serialVersionUID = 1L;

    public PathSerializer() {
        super(Path.class);
    }

    @Override
    public final void serialize(Object value, JsonOutput g, JsonWriter2 provider) throws IOException {
        g.writeString(((Path) value).toUri().toString());
    }

    @Override
    public final void serializeWithType(Object value, JsonOutput g, JsonWriter2 provider, TypeIdWriter typeSer)
        throws IOException
    {
        Path path = (Path) value;
        // The type id wraps the string value; prefix and suffix must pair around that single
        // write.
        TypeIdToken typeIdDef = typeSer.writeTypePrefix(g, typeSer.typeId(path, Path.class, JsonToken2.VALUE_STRING));
        g.writeString(path.toUri().toString());
        typeSer.writeTypeSuffix(g, typeIdDef);
    }
}
