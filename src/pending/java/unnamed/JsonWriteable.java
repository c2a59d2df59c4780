package unnamed;

/**
 * Implemented by values that serialise themselves directly to the given writer.
 */
public interface JsonWriteable {
    void writeTo(final JsonWriter2 generator)
            throws JsonMappingException;
}
