/*
 * Serializes a ValueHolder by writing the value it holds through the serializer's writer, and
 * writes a null object as JSON null.
 */
package unnamed;

import java.io.IOException;
import java.lang.reflect.Type;

public final class JsonValueSerializer implements ObjectWriter {
    public static JsonValueSerializer INSTANCE = new JsonValueSerializer();

    @Override
    public final void write(JsonSerializer jsonSerializer, Object obj, Object obj2, Type type, int i) throws IOException {
        JsonSerializerWriter jsonSerializerWriter = jsonSerializer.writer;
        if (obj == null) {
            jsonSerializerWriter.writeNull();
        } else {
            jsonSerializerWriter.write(((ValueHolder) obj).getValue());
        }
    }
}
