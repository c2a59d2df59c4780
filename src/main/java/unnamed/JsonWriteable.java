/*
 * Declares one callback through which an object writes itself with a Jackson SerializerProvider.
 */
package unnamed;

import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.SerializerProvider;

public interface JsonWriteable {
    void writeTo(final SerializerProvider generator)
            throws JsonMappingException;
}
