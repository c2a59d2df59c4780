/*
 * Contract for building a JsonDeserializer for a given deserialization context and property, with
 * failure reported by throwing JsonMappingException.
 */
package unnamed;

import com.fasterxml.jackson.databind.BeanProperty;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.JsonMappingException;

public interface TypedSerializerFactory {
    /**
     * Throws JsonMappingException when no typed serializer can be built.
     */
    JsonDeserializer<?> createTypedSerializer(DeserializationContext deserializationContext, BeanProperty introspectable) throws JsonMappingException;
}
