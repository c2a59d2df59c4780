package unnamed;

import java.io.IOException;

/**
 * TypeAdapter
 *
 */
public abstract class TypeAdapter2<T> {

    /**
     * Subclasses implement both directions. Either may throw IOException from the underlying
     * stream.
     */
    public abstract void write(JsonOutput jsonOutput, T t) throws IOException;

    public abstract T read(JsonInput jsonInput) throws IOException;
}
