/*
 * Declares one hook that returns a Jackson JsonDeserializer for a bean description, given a
 * serializer provider. It may throw JsonMappingException.
 */
package unnamed;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonDeserializer;

import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.introspect.BasicBeanDescription;

public interface DecoderFactory {
    JsonDeserializer<?> createDecoder(SerializerProvider deserializationContext, BasicBeanDescription param) throws JsonMappingException;

}
