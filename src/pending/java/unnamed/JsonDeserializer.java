package unnamed;

import java.lang.reflect.Type;

/**
 * Builds a value of the requested type from the parser's current input.
 */
public interface JsonDeserializer {
    <T> T deserialize(DefaultJsonParser parser, Type type, Object param);
    int getPriority();
}
