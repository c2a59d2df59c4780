/*
 * Jackson null provider that turns a JSON null into the wrapped deserializer's empty value instead
 * of a plain null.
 */
package unnamed;

import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.deser.NullValueProvider;
import com.fasterxml.jackson.databind.util.AccessPattern;
import java.io.Serializable;

/**
 * Delegates to the wrapped adapter. Changing its fields changes its serialized form.
 */
public final class NullsAsEmptyProvider implements NullValueProvider, Serializable {
    private static final long serialVersionUID = 1L;
    public final JsonDeserializer<?> a;

    public NullsAsEmptyProvider(JsonDeserializer<?> typeAdapter) {
        this.a = typeAdapter;
    }

    @Override
    public final Object getNullValue(DeserializationContext context) throws JsonMappingException {
        // Asks the wrapped deserializer for its empty value on each call, in the current
        // deserialization context.
        return this.a.getEmptyValue(context);
    }

    @Override
    public final AccessPattern getNullAccessPattern() {
        // DYNAMIC tells Jackson to call getNullValue for each null, rather than cache one result.
        return AccessPattern.DYNAMIC;
    }
}
