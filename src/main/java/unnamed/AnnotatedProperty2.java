/*
 * Signals a JSON mapping failure at a parser. Every constructor hands the parser and message to
 * JsonMappingException, and of the three-argument forms only the JsonLocation one passes its third
 * argument on.
 */
package unnamed;

import java.lang.annotation.Annotation;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.core.JsonLocation;
import com.fasterxml.jackson.core.JsonParser;

public class AnnotatedProperty2
    extends JsonMappingException
{
    public AnnotatedProperty2(JsonParser jp, String msg, JavaType type) {
        super(jp, msg);
    }

    public AnnotatedProperty2(JsonParser jp, String msg, JsonLocation loc) {
        super(jp, msg, loc);
    }

    public AnnotatedProperty2(JsonParser jp, String msg) {
        super(jp, msg);
    }

    public AnnotatedProperty2(JsonParser jp, String msg, Class<?> type) {
        super(jp, msg);
    }
}
