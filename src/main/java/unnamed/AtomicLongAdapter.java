/*
 * Adapts a numeric type adapter so that AtomicLong values are stored as plain JSON numbers. read
 * boxes the delegate's Number into a new AtomicLong, and write hands the current value to the
 * delegate as a Long.
 */
package unnamed;

import com.google.gson.stream.JsonWriter;
import com.google.gson.stream.JsonReader;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicLong;

public final class AtomicLongAdapter extends TypeAdapter2 {

    public final TypeAdapter2 delegate;

    public AtomicLongAdapter(TypeAdapter2 typeAdapter2) {
        this.delegate = typeAdapter2;
    }

    @Override
    public final Object read(JsonReader jsonReader) throws IOException {
        Number num = (Number) this.delegate.read(jsonReader);
        // The AtomicLong is freshly built on each read, so callers never share an instance with
        // earlier reads.
        return new AtomicLong(num.longValue());
    }

    @Override
    public final void write(JsonWriter jsonWriter, Object atomicLong) throws IOException {
        this.delegate.write(jsonWriter, Long.valueOf(((AtomicLong) atomicLong).get()));
    }
}
