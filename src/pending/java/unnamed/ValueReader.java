/*
 * readValue does the work; the default read simply forwards to it.
 */
package unnamed;

public interface ValueReader {

    Object readValue(ReadContext ctx) throws ValueMappingException;

    default Object read(ReadContext ctx) throws ValueMappingException {
        return readValue(ctx);
    }
}
