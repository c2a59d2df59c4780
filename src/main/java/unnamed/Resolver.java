/*
 * Declares one lookup that maps a Jackson JavaType to its KeyDeserializer, allowed to throw
 * JsonMappingException.
 */
package unnamed;

import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.KeyDeserializer;

public interface Resolver {
    KeyDeserializer resolve(JavaType typeDescriptor) throws JsonMappingException;
}
