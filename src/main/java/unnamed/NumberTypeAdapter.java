/*
 * Gson adapter that passes null, number and string tokens through a pluggable ToNumberStrategy and
 * writes values back as numbers.
 */
package unnamed;

import com.google.gson.ToNumberPolicy;
import com.google.gson.ToNumberStrategy;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Reads numbers with a configurable number strategy.
 */
public final class NumberTypeAdapter extends TypeAdapter {
    /**
     * Shared factory whose adapter uses lazily parsed numbers, which keep the JSON text until a
     * numeric value is requested.
     */
    public static final NumberTypeAdapterFactory FACTORY =
            new NumberTypeAdapterFactory(new NumberTypeAdapter(ToNumberPolicy.LAZILY_PARSED_NUMBER));

    public final ToNumberStrategy numberStrategy;

    public NumberTypeAdapter(ToNumberStrategy numberStrategy) {
        this.numberStrategy = numberStrategy;
    }

    @Override
    public final Object read(JsonReader in) throws IOException {
        JsonToken jsonToken = in.peek();
        switch (jsonToken) {
            case NULL:
                // The null must be consumed so the reader moves past it.
                in.nextNull();
                return null;
            case NUMBER:
            case STRING:
                return numberStrategy.readNumber(in);
            default:
                // Arrays, objects, booleans and other tokens fail here, with the token and the
                // JSON path in the message.
                throw new ChainedException("Expecting number, got: " + jsonToken + "; at path " + in.getPath());
        }
    }

    @Override
    public final void write(JsonWriter out, Object value) throws IOException {
        // A value that is not a Number fails with ClassCastException.
        out.value((Number) value);
    }
}
