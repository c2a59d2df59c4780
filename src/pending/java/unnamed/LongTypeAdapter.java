package unnamed;

import java.io.IOException;

public final class LongTypeAdapter extends TypeAdapter2 {
    @Override
    public final Object read(JsonInput reader) throws IOException {
        Long valueOf;
        // A JSON null has to be consumed with nextNull before returning null, or the reader stays
        // on that token.
        if (reader.peek() == JsonTokenType.NULL) {
            reader.nextNull();
            valueOf = null;
        } else {
            valueOf = reader.nextLong();
        }
        return valueOf;
    }

    @Override
    public final void write(JsonOutput out, Object obj) throws IOException {
        Number number = (Number) obj;
        if (number == null) {
            out.nullValue();
        } else {
            // Any Number is accepted here, not only Long, and is written in its toString form.
            out.value(number.toString());
        }
    }
}
