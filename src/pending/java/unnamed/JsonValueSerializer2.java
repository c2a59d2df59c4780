/*
 * Writes a Json object by passing its value() string straight to the serializer's writer; the
 * field name, type and flag arguments are ignored.
 */
package unnamed;

import java.io.IOException;
import java.lang.reflect.Type;

import springfox.documentation.spring.web.json.Json;

public final class JsonValueSerializer2 implements ObjectWriter {

    public static final JsonValueSerializer2 INSTANCE = new JsonValueSerializer2();

    @Override
    public final void write(JsonSerializer jsonSerializer, Object o, Object o1, Type type, int i) throws IOException {
        Json json = (Json)o;
        SimpleWriter sw = jsonSerializer.writer;
        sw.write(json.value());
    }
}
