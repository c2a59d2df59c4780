/*
 * Gson adapter mapping between JSON numbers and Long values, with JSON null mapped to Java null in
 * both directions.
 */
package unnamed;
import com.google.gson.stream.JsonToken;

import java.io.IOException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

public final class LongTypeAdapter extends TypeAdapter2 {
    @Override
    public final Object read(JsonReader reader) throws IOException {
        Long valueOf;
        if (reader.peek() == JsonToken.NULL) {
            // The null token has to be consumed so the reader advances past it before returning.
            reader.nextNull();
            valueOf = null;
        } else {
            valueOf = reader.nextLong();
        }
        return valueOf;
    }

    @Override
    public final void write(JsonWriter out, Object obj) throws IOException {
        // A non-Number argument fails here with ClassCastException.
        Number number = (Number) obj;
        if (number == null) {
            out.nullValue();
        } else {
            out.value(number);
        }
    }
}
