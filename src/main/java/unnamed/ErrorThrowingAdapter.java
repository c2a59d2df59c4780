/*
 * Jackson deserializer that holds a NoClassDefFoundError and rethrows that same error object from
 * every deserialize call, so it surfaces only when a value is read.
 */
package unnamed;

import java.io.IOException;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonDeserializer;

public final class ErrorThrowingAdapter extends JsonDeserializer<Object> {
    public final NoClassDefFoundError error;

    public ErrorThrowingAdapter(NoClassDefFoundError noClassDefFoundError) {
        this.error = noClassDefFoundError;
    }

    @Override
    public final Object deserialize(JsonParser declaration, DeserializationContext deserializationContext) throws IOException {
        throw this.error;
    }
}
