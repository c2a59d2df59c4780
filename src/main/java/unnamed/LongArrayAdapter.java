/*
 * Converts between JSON arrays of numbers and AtomicLongArray, delegating each element to
 * elementAdapter. read gathers the elements as longs in a temporary list and then copies them into
 * an array sized to the count; write emits one element per index in order. An empty JSON array
 * yields a zero-length AtomicLongArray.
 */
package unnamed;

import com.google.gson.stream.JsonWriter;
import com.google.gson.stream.JsonReader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicLongArray;

public final class LongArrayAdapter extends TypeAdapter2 {
    public final TypeAdapter2 elementAdapter;

    public LongArrayAdapter(TypeAdapter2 typeAdapter2) {
        this.elementAdapter = typeAdapter2;
    }

    @Override // unnamed.TypeAdapter2
    public final Object read(JsonReader jsonInput) throws IOException {
        ArrayList arrayList = new ArrayList();
        jsonInput.beginArray();
        while (jsonInput.hasNext()) {
            // Each element is narrowed with longValue, so if the element adapter returns a Double
            // such as 2.7 it is stored as 2.
            arrayList.add(Long.valueOf(((Number) this.elementAdapter.read(jsonInput)).longValue()));
        }
        jsonInput.endArray();
        int size = arrayList.size();
        // The temporary list is needed because an AtomicLongArray's length must be known when it
        // is allocated.
        AtomicLongArray atomicLongArray = new AtomicLongArray(size);
        for (int i = 0; i < size; i++) {
            atomicLongArray.set(i, ((Long) arrayList.get(i)).longValue());
        }
        return atomicLongArray;
    }

    @Override // unnamed.TypeAdapter2
    public final void write(JsonWriter jsonOutput, Object obj) throws IOException {
        // Slots are read one at a time with get, so a concurrent writer can change slots already
        // written or still pending.
        AtomicLongArray atomicLongArray = (AtomicLongArray) obj;
        jsonOutput.beginArray();
        int length = atomicLongArray.length();
        for (int i = 0; i < length; i++) {
            this.elementAdapter.write(jsonOutput, Long.valueOf(atomicLongArray.get(i)));
        }
        jsonOutput.endArray();
    }
}
