/*
 * Abstract Gson streaming contract: write serializes one value to a JsonWriter and read rebuilds
 * one from a JsonReader.
 */
package unnamed;

import com.google.gson.stream.JsonWriter;
import com.google.gson.stream.JsonReader;

import java.io.IOException;

/**
 * TypeAdapter
 *
 */
public abstract class TypeAdapter2<T> {

    public abstract void write(JsonWriter jsonOutput, T t) throws IOException;

    public abstract T read(JsonReader jsonInput) throws IOException;
}
