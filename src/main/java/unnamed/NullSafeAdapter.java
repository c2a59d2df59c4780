/*
 * Wraps another adapter so JSON nulls are handled here: a null value is written as a JSON null,
 * and a null token is consumed and read back as null; every other value goes to the delegate.
 */
package unnamed;
import com.google.gson.stream.JsonToken;

import java.io.IOException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

public final class NullSafeAdapter extends TypeAdapter2<Object> {
    public final TypeAdapter2 delegate;

    public NullSafeAdapter(TypeAdapter2 typeAdapter2) {
        this.delegate = typeAdapter2;
    }

    @Override
    public final void write(JsonWriter out, Object value) throws IOException {
        if (value == null) {
            out.nullValue();
        } else {
            this.delegate.write(out, value);
        }
    }

    @Override
    public final Object read(JsonReader in) throws IOException {
        if (in.peek() != JsonToken.NULL) {
            return this.delegate.read(in);
        }
        in.nextNull();
        return null;
    }
}
