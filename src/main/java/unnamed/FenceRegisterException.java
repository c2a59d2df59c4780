/*
 * A Jackson JsonMappingException subtype that passes its parser, message and cause unchanged to
 * the superclass.
 */
package unnamed;

import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.core.JsonParser;

public final class FenceRegisterException extends JsonMappingException {
    public FenceRegisterException(JsonParser declaration, String message, Throwable cause) {
        super(declaration, message, cause);
    }
}
